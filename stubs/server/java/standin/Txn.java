// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

import java.math.BigDecimal;
import java.time.LocalDateTime;

/** One posting on an account's history. A transfer leaves two: a debit and a credit under one reference. */
public final class Txn {
    /** Reference shared by the postings of one operation, e.g. "TR2612150001". */
    public final String reference;
    public final String accountNo;
    public final LocalDateTime time;
    /** "D" (debit) or "C" (credit). */
    public final String drCr;
    public final BigDecimal amount;
    public final BigDecimal balanceAfter;
    /** The kind of operation, a transaction-limit code: "OWN", "EFT", "NPSB", "TOPUP", "BILL", ... */
    public final String type;
    public final String narration;
    /** The other side: an account, card, wallet, phone or biller reference. */
    public final String counterparty;

    public Txn(String reference, String accountNo, LocalDateTime time, String drCr, BigDecimal amount,
               BigDecimal balanceAfter, String type, String narration, String counterparty) {
        this.reference = reference;
        this.accountNo = accountNo;
        this.time = time;
        this.drCr = drCr;
        this.amount = amount;
        this.balanceAfter = balanceAfter;
        this.type = type;
        this.narration = narration;
        this.counterparty = counterparty;
    }
}
