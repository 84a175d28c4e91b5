// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.math.BigDecimal;

/** One leaf of an issued cheque book. */
public final class Cheque {
    public final String accountNo;
    public final String leafNo;
    /** "UNUSED", "PAID", "STOPPED" or "POSITIVE_PAY" (issued, notice given). */
    public String status = "UNUSED";
    public BigDecimal amount = BigDecimal.ZERO;
    public String payee = "";
    public String date = "";
    public String stopReason = "";

    public Cheque(String accountNo, String leafNo) {
        this.accountNo = accountNo;
        this.leafNo = leafNo;
    }
}
