// Part of the stand-in for the bank's backend (test scope, loopback only): not the app's code.
package standin;

/** A payee a customer saved for transfers. */
public final class Beneficiary {
    public final String id;
    public final String customerCode;
    /** "OWN" (account in this bank), "OWNCARD", "OTHER" (other bank), "CARD" (credit card), "MFS" (wallet). */
    public String type;
    public String nickName;
    /** Account, card or wallet number. */
    public String accountNo;
    public String accountName;
    public String bankCode = "";
    public String bankName = "";
    public String branchCode = "";
    public String branchName = "";
    public String routingNo = "";
    /** For MFS: the wallet provider's code. */
    public String walletType = "";
    public String mobile = "";
    public String email = "";

    public Beneficiary(String id, String customerCode, String type, String nickName, String accountNo, String accountName) {
        this.id = id;
        this.customerCode = customerCode;
        this.type = type;
        this.nickName = nickName;
        this.accountNo = accountNo;
        this.accountName = accountName;
    }
}
