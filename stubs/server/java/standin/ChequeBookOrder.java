// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.time.LocalDateTime;

/** A customer's request for a new cheque book, to be collected at a branch. */
public final class ChequeBookOrder {
    public final String reference;
    public final String customerCode;
    public final String accountNo;
    public final String branchCode;
    /** 10, 25, 50 or 100. */
    public final int leaves;
    public final String remarks;
    public final LocalDateTime requestedAt;
    /** "REQUESTED" until the branch prints the book. */
    public String status = "REQUESTED";

    public ChequeBookOrder(String reference, String customerCode, String accountNo, String branchCode, int leaves,
                           String remarks, LocalDateTime requestedAt) {
        this.reference = reference;
        this.customerCode = customerCode;
        this.accountNo = accountNo;
        this.branchCode = branchCode;
        this.leaves = leaves;
        this.remarks = remarks;
        this.requestedAt = requestedAt;
    }
}
