// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

/** A bill payee a customer saved (utility, insurance policy, tuition). */
public final class Biller {
    public final String id;
    public final String customerCode;
    /** "UTILITY", "INSURANCE" or "TUTION" (spelled as the app spells it). */
    public String type;
    /** The company or institute, a menu soft code (e.g. "DESCO"). */
    public String billerCode;
    public String billerName;
    /** Bill, meter, policy or student number at that biller. */
    public String reference;
    public String nickName;
    public String mobile = "";
    public String email = "";
    public boolean active = true;

    public Biller(String id, String customerCode, String type, String billerCode, String billerName,
                  String reference, String nickName) {
        this.id = id;
        this.customerCode = customerCode;
        this.type = type;
        this.billerCode = billerCode;
        this.billerName = billerName;
        this.reference = reference;
        this.nickName = nickName;
    }
}
