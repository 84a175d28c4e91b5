// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

/** A customer of the bank with internet-banking access. */
public final class Customer {
    public final String customerCode;
    public String userId;
    public String password;
    public String name;
    public String mobile;
    public String email;
    public String address;
    /** The account payments start from unless the user picks another (flag P in the app). */
    public String primaryAccountNo = "";
    /** Set when the bank wants the user to change the password at the next login. */
    public boolean passwordChangeRequired;
    /** Base64 JPEG of the profile photo, "" when none. */
    public String photo = "";
    /** National id number and date of birth (dd-MM-yyyy), checked by registration and forgot password. */
    public String nid = "";
    public String dob = "";
    /** The device (IMEI) registered for app banking, "" when none; device re-registration replaces it. */
    public String deviceId = "";
    /** Fingerprint (touch ID) login: "Y" enabled, "N" not. */
    public String touchFlag = "N";
    /** Push tokens registered for this customer: device id to token. */
    public final Map<String, String> pushTokens = new LinkedHashMap<>();

    public Customer(String customerCode, String userId, String password, String name, String mobile,
                    String email, String address) {
        this.customerCode = customerCode;
        this.userId = userId;
        this.password = password;
        this.name = name;
        this.mobile = mobile;
        this.email = email;
        this.address = address;
    }
}
