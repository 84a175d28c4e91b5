// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.math.BigDecimal;

/** A deposit account. Its balance changes only through {@link Bank} operations. */
public final class Account {
    public final String number;
    public final String customerCode;
    public String title;
    /** "SAVINGS", "CURRENT" or "FC" (foreign currency). */
    public String type;
    public String product;
    public String currency;
    public BigDecimal balance;
    public String branchCode;
    /** "ACTIVE", "DORMANT" or "CLOSED". */
    public String status = "ACTIVE";
    /** Whether payments may start from it; an account is added as a payment source from the account services. */
    public boolean paymentSource = true;

    public Account(String number, String customerCode, String title, String type, String product,
                   String currency, BigDecimal balance, String branchCode) {
        this.number = number;
        this.customerCode = customerCode;
        this.title = title;
        this.type = type;
        this.product = product;
        this.currency = currency;
        this.balance = balance;
        this.branchCode = branchCode;
    }
}
