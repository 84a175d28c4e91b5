// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.math.BigDecimal;

/** A loan account. */
public final class Loan {
    public final String accountNo;
    public final String customerCode;
    public String product;
    public BigDecimal principal;
    public BigDecimal outstanding;
    /** Per cent per year. */
    public BigDecimal rate;
    public BigDecimal instalment;
    public String startDate;
    public String endDate;
    /** The deposit account the instalments are drawn from. */
    public String repaymentAccountNo;
    /** "ACTIVE" or "CLOSED". */
    public String status = "ACTIVE";

    public Loan(String accountNo, String customerCode, String product, BigDecimal principal, BigDecimal outstanding,
                BigDecimal rate, BigDecimal instalment, String startDate, String endDate, String repaymentAccountNo) {
        this.accountNo = accountNo;
        this.customerCode = customerCode;
        this.product = product;
        this.principal = principal;
        this.outstanding = outstanding;
        this.rate = rate;
        this.instalment = instalment;
        this.startDate = startDate;
        this.endDate = endDate;
        this.repaymentAccountNo = repaymentAccountNo;
    }
}
