// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.math.BigDecimal;

/** A debit or credit card of the bank. */
public final class Card {
    public final String number;
    public final String customerCode;
    public String holderName;
    /** "VISA" or "MASTER". */
    public String brand;
    /** "DEBIT" or "CREDIT". */
    public String kind;
    public String expiry;
    /** Debit card: the account it draws on. */
    public String accountNo = "";
    public String currency = "BDT";
    /** Credit card figures. */
    public BigDecimal creditLimit = BigDecimal.ZERO;
    public BigDecimal outstanding = BigDecimal.ZERO;
    public BigDecimal minimumDue = BigDecimal.ZERO;
    public String dueDate = "";
    /** "ACTIVE" or "INACTIVE". */
    public String status = "ACTIVE";
    /** Registered in the customer's internet-banking profile. */
    public boolean registered = true;
    public String pin = "";

    public Card(String number, String customerCode, String holderName, String brand, String kind, String expiry) {
        this.number = number;
        this.customerCode = customerCode;
        this.holderName = holderName;
        this.brand = brand;
        this.kind = kind;
        this.expiry = expiry;
    }
}
