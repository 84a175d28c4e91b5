/*
 * Holds one cheque record read from JSON. Gson fills the private fields by reflection under the
 * keys named in @SerializedName. The class has getters only, so nothing else writes them. No field
 * has an initial value, so a key missing from the response leaves its getter returning null.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the cheque-status search list: a leaf of the account, its status and, once issued,
 * its amount, payee and date. No screen reads a field of it yet.
 */
public final class ChequeStatus2 {
    @SerializedName("accountNo")
    private String accountNo;

    @SerializedName("chequeNumber")
    private String chequeNumber;

    @SerializedName("status")
    private String status;

    /**
     * Amount, like chequeDate, stays the raw text the server sent; no number or date parsing
     * happens here.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("payTo")
    private String payTo;

    @SerializedName("chequeDate")
    private String chequeDate;

    @SerializedName("remarks")
    private String remarks;

    public final String getAccountNo() {
        return this.accountNo;
    }

    public final String getChequeNumber() {
        return this.chequeNumber;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getAmount() {
        return this.amount;
    }

    public final String getPayTo() {
        return this.payTo;
    }

    public final String getChequeDate() {
        return this.chequeDate;
    }

    public final String getRemarks() {
        return this.remarks;
    }
}
