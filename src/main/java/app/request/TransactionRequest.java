/*
 * Carries the fields of a QR transaction call to Gson, which serializes the private fields under
 * their @SerializedName keys rather than calling the getters. Each field has a plain getter and
 * setter. The setters store the reference as given, with no check, and the last value set before
 * serialization is what goes out. The first fields and their keys match the same-named ones in
 * CreditCardRequest, so both bodies agree on those keys. requestToken and the charge, merchant and
 * QR fields exist only here.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

/**
 * Gson request body of the QR transaction calls (merchant charge calculation, cash-out execution,
 * own-bank QR transfer). Every field starts as "", so each key is always sent. Callers encrypt the
 * values; authorization and requestToken go as given.
 */
public final class TransactionRequest {
    @SerializedName("terminalId")
    private String terminalId = "";

    @SerializedName("imei")
    private String imei = "";

    @SerializedName("mailId")
    private String mailId = "";

    @SerializedName("sessionId")
    private String sessionId = "";

    @SerializedName("otp")
    private String otp = "";

    @SerializedName("authorization")
    private String authorization = "";

    @SerializedName("requestType")
    private String requestType = "";

    /**
     * Separate from sessionId and authorization; nothing here ties the three together, and each is
     * set by its own setter.
     */
    @SerializedName("requestToken")
    private String requestToken = "";

    @SerializedName("customerCode")
    private String customerCode = "";

    @SerializedName("companyCode")
    private String companyCode = "";

    @SerializedName("accountNo")
    private String accountNo = "";

    /**
     * amount and chargeAmount are both strings sent as set; no number is parsed or added here.
     */
    @SerializedName("amount")
    private String amount = "";

    @SerializedName("chargeAmount")
    private String chargeAmount = "";

    @SerializedName("chargeId")
    private String chargeId = "";

    @SerializedName("merchantCardNo")
    private String merchantCardNo = "";

    @SerializedName("bankName")
    private String bankName = "";

    @SerializedName("purpose")
    private String purpose = "";

    /**
     * Holds the QR payload as one string; its contents are not parsed or checked in this class.
     */
    @SerializedName("qrData")
    private String qrData = "";

    /**
     * remarks, like every field, goes out as "" when never set, not omitted.
     */
    @SerializedName("remarks")
    private String remarks = "";

    /**
     * Getters return the stored reference: "" until set, or null if a setter was given null.
     */
    public final String getTerminalId() {
        return this.terminalId;
    }

    /**
     * Passing null replaces the "" default. With Gson's default settings a null field is omitted,
     * so that key would then be missing from the body.
     */
    public final void setTerminalId(String str) {
        this.terminalId = str;
    }

    public final String getImei() {
        return this.imei;
    }

    public final void setImei(String str) {
        this.imei = str;
    }

    public final String getMailId() {
        return this.mailId;
    }

    public final void setMailId(String str) {
        this.mailId = str;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final void setSessionId(String str) {
        this.sessionId = str;
    }

    public final String getOtp() {
        return this.otp;
    }

    public final void setOtp(String str) {
        this.otp = str;
    }

    public final String getAuthorization() {
        return this.authorization;
    }

    public final void setAuthorization(String str) {
        this.authorization = str;
    }

    public final String getRequestType() {
        return this.requestType;
    }

    public final void setRequestType(String str) {
        this.requestType = str;
    }

    public final String getRequestToken() {
        return this.requestToken;
    }

    public final void setRequestToken(String str) {
        this.requestToken = str;
    }

    public final String getCustomerCode() {
        return this.customerCode;
    }

    public final void setCustomerCode(String str) {
        this.customerCode = str;
    }

    public final String getCompanyCode() {
        return this.companyCode;
    }

    public final void setCompanyCode(String str) {
        this.companyCode = str;
    }

    public final String getAccountNo() {
        return this.accountNo;
    }

    public final void setAccountNo(String str) {
        this.accountNo = str;
    }

    public final String getAmount() {
        return this.amount;
    }

    public final void setAmount(String str) {
        this.amount = str;
    }

    public final String getChargeAmount() {
        return this.chargeAmount;
    }

    public final void setChargeAmount(String str) {
        this.chargeAmount = str;
    }

    public final String getChargeId() {
        return this.chargeId;
    }

    public final void setChargeId(String str) {
        this.chargeId = str;
    }

    public final String getMerchantCardNo() {
        return this.merchantCardNo;
    }

    public final void setMerchantCardNo(String str) {
        this.merchantCardNo = str;
    }

    public final String getBankName() {
        return this.bankName;
    }

    public final void setBankName(String str) {
        this.bankName = str;
    }

    public final String getPurpose() {
        return this.purpose;
    }

    public final void setPurpose(String str) {
        this.purpose = str;
    }

    public final String getQrData() {
        return this.qrData;
    }

    public final void setQrData(String str) {
        this.qrData = str;
    }

    public final String getRemarks() {
        return this.remarks;
    }

    public final void setRemarks(String str) {
        this.remarks = str;
    }
}
