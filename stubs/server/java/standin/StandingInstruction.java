// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * A customer's order to transfer a fixed amount from one own account to an account of this bank,
 * every period (instType: D, W, M, Q, H or Y), a number of times, until its expiry date.
 */
public final class StandingInstruction {
    public final String reference;
    public final String customerCode;
    public final String sourceAccountNo;
    public final String destinationAccountNo;
    public final BigDecimal amount;
    public final String instType;
    public final int count;
    public final LocalDate firstDate;
    public LocalDate expireDate;
    /** "Y" active, "N" stopped. */
    public String status = "Y";

    public StandingInstruction(String reference, String customerCode, String sourceAccountNo,
                               String destinationAccountNo, BigDecimal amount, String instType, int count,
                               LocalDate firstDate, LocalDate expireDate) {
        this.reference = reference;
        this.customerCode = customerCode;
        this.sourceAccountNo = sourceAccountNo;
        this.destinationAccountNo = destinationAccountNo;
        this.amount = amount;
        this.instType = instType;
        this.count = count;
        this.firstDate = firstDate;
        this.expireDate = expireDate;
    }
}
