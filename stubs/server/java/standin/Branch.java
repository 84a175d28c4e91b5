// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

/** A branch or an ATM booth of the bank. */
public final class Branch {
    public final String code;
    public String name;
    public String address;
    public String district;
    public String phone;
    public String routingNo;
    public double latitude;
    public double longitude;
    /** "BRANCH" or "ATM". */
    public String kind;

    public Branch(String code, String kind, String name, String address, String district, String phone,
                  String routingNo, double latitude, double longitude) {
        this.code = code;
        this.kind = kind;
        this.name = name;
        this.address = address;
        this.district = district;
        this.phone = phone;
        this.routingNo = routingNo;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
