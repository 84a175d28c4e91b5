package app.request;

import com.google.gson.annotations.SerializedName;

/**
 * This Gson request body is shared by many calls. Every field starts as "", so each key is sent on
 * every request and holds "" unless its setter ran. Gson omits a field only when it is null, so
 * passing null to a setter drops that key from the body.
 */
public final class TransferRequest {
    @SerializedName("terminalId")
    private String terminalId = "";

    @SerializedName("imei")
    private String imei = "";

    @SerializedName("cusCode")
    private String cusCode = "";

    @SerializedName("touchFlag")
    private String touchFlag = "";

    @SerializedName("otp")
    private String otp = "";

    @SerializedName("mailId")
    private String mailId = "";

    @SerializedName("sessionId")
    private String sessionId = "";

    /**
     * currentDate, fromDate, toDate, chequeDate and requestDate are plain strings. Their format is
     * whatever the caller sets.
     */
    @SerializedName("currentDate")
    private String currentDate = "";

    @SerializedName("authorization")
    private String authorization = "";

    @SerializedName("companyCode")
    private String companyCode = "";

    /**
     * accountNo and accountNumber are separate keys, and setting one leaves the other unchanged.
     */
    @SerializedName("accountNo")
    private String accountNo = "";

    @SerializedName("bankType")
    private String bankType = "";

    @SerializedName("destType")
    private String destType = "";

    @SerializedName("operationMode")
    private String operationMode = "";

    @SerializedName("accountNumber")
    private String accountNumber = "";

    /**
     * Amounts, balances and counts are strings sent exactly as set, with no formatting or checks
     * here. For example, "1500.50" goes out as "1500.50".
     */
    @SerializedName("currentBalance")
    private String currentBalance = "";

    @SerializedName("dailyTransferAmount")
    private String dailyTransferAmount = "";

    @SerializedName("dailyTransferCount")
    private String dailyTransferCount = "";

    @SerializedName("transferAmount")
    private String transferAmount = "";

    @SerializedName("destinationAccountDesc")
    private String destinationAccountDesc = "";

    @SerializedName("accat")
    private String accat = "";

    @SerializedName("fromDate")
    private String fromDate = "";

    @SerializedName("toDate")
    private String toDate = "";

    @SerializedName("reason")
    private String reason = "";

    @SerializedName("chequeNumber")
    private String chequeNumber = "";

    @SerializedName("password")
    private String password = "";

    @SerializedName("typeCode")
    private String typeCode = "";

    @SerializedName("transType")
    private String transType = "";

    @SerializedName("remarks")
    private String remarks = "";

    @SerializedName("branchCode")
    private String branchCode = "";

    @SerializedName("serviceId")
    private String serviceId = "";

    @SerializedName("confirmFlg")
    private String confirmFlg = "";

    @SerializedName("chequeLefNo")
    private String chequeLefNo = "";

    @SerializedName("hardCode")
    private String hardCode = "";

    @SerializedName("status")
    private String status = "";

    @SerializedName("amount")
    private String amount = "";

    @SerializedName("mobileNo")
    private String mobileNo = "";

    @SerializedName("payTo")
    private String payTo = "";

    @SerializedName("chequeDate")
    private String chequeDate = "";

    @SerializedName("nidNo")
    private String nidNo = "";

    @SerializedName("address")
    private String address = "";

    @SerializedName("primaryActFlg")
    private String primaryActFlg = "";

    @SerializedName("currency")
    private String currency = "";

    /**
     * The key is exactly "transferype" and is separate from "transType".
     */
    @SerializedName("transferype")
    private String transferype = "";

    @SerializedName("actFlg")
    private String actFlg = "";

    @SerializedName("requestDate")
    private String requestDate = "";

    @SerializedName("branchCrc")
    private String branchCrc = "";

    @SerializedName("queueId")
    private String queueId = "";

    @SerializedName("token")
    private String token = "";

    @SerializedName("serviceType")
    private String serviceType = "";

    @SerializedName("compCode")
    private String compCode = "";

    @SerializedName("clientId")
    private String clientId = "";

    @SerializedName("beneficiaryId")
    private String beneficiaryId = "";

    @SerializedName("beneficiaryType")
    private String beneficiaryType = "";

    @SerializedName("menuID")
    private String menuID = "";

    /**
     * Setters store the value as given, with no trimming or null check. A reused instance keeps
     * values from earlier calls until they are overwritten.
     */
    public final void setImei(String str) {
        this.imei = str;
    }

    public final void setMailId(String str) {
        this.mailId = str;
    }

    public final void setMobileNo(String str) {
        this.mobileNo = str;
    }

    public final void setNidNo(String str) {
        this.nidNo = str;
    }

    public final void setOperationMode(String str) {
        this.operationMode = str;
    }

    public final void setOtp(String str) {
        this.otp = str;
    }

    public final void setPassword(String str) {
        this.password = str;
    }

    public final void setPayTo(String str) {
        this.payTo = str;
    }

    public final void setPrimaryActFlg(String str) {
        this.primaryActFlg = str;
    }

    public final void setQueueId(String str) {
        this.queueId = str;
    }

    public final void setReason(String str) {
        this.reason = str;
    }

    public final void setRemarks(String str) {
        this.remarks = str;
    }

    public final void setRequestDate(String str) {
        this.requestDate = str;
    }

    public final void setServiceId(String str) {
        this.serviceId = str;
    }

    public final void setSessionId(String str) {
        this.sessionId = str;
    }

    public final void setStatus(String str) {
        this.status = str;
    }

    public final void setTerminalId(String str) {
        this.terminalId = str;
    }

    public final void setToDate(String str) {
        this.toDate = str;
    }

    public final void setToken(String str) {
        this.token = str;
    }

    public final void setTouchFlag(String str) {
        this.touchFlag = str;
    }

    public final void setTransType(String str) {
        this.transType = str;
    }

    public final void setTransferAmount(String str) {
        this.transferAmount = str;
    }

    public final void setTransferype(String str) {
        this.transferype = str;
    }

    public final void setTypeCode(String str) {
        this.typeCode = str;
    }

    /**
     * This is the only getter: authorization is the one value readable back, and all other fields
     * have setters only.
     */
    public final String getAuthorization() {
        return this.authorization;
    }

    public final void setAccat(String str) {
        this.accat = str;
    }

    public final void setAccountNo(String str) {
        this.accountNo = str;
    }

    public final void setAccountNumber(String str) {
        this.accountNumber = str;
    }

    public final void setActFlg(String str) {
        this.actFlg = str;
    }

    public final void setAddress(String str) {
        this.address = str;
    }

    public final void setAmount(String str) {
        this.amount = str;
    }

    public final void setAuthorization(String str) {
        this.authorization = str;
    }

    public final void setBankType(String str) {
        this.bankType = str;
    }

    public final void setBranchCode(String str) {
        this.branchCode = str;
    }

    public final void setBranchCrc(String str) {
        this.branchCrc = str;
    }

    public final void setChequeDate(String str) {
        this.chequeDate = str;
    }

    public final void setChequeLefNo(String str) {
        this.chequeLefNo = str;
    }

    public final void setChequeNumber(String str) {
        this.chequeNumber = str;
    }

    public final void setCompanyCode(String str) {
        this.companyCode = str;
    }

    public final void setConfirmFlg(String str) {
        this.confirmFlg = str;
    }

    public final void setCurrency(String str) {
        this.currency = str;
    }

    public final void setCurrentBalance(String str) {
        this.currentBalance = str;
    }

    public final void setCurrentDate(String str) {
        this.currentDate = str;
    }

    public final void setCusCode(String str) {
        this.cusCode = str;
    }

    public final void setDailyTransferAmount(String str) {
        this.dailyTransferAmount = str;
    }

    public final void setDailyTransferCount(String str) {
        this.dailyTransferCount = str;
    }

    public final void setDestType(String str) {
        this.destType = str;
    }

    public final void setDestinationAccountDesc(String str) {
        this.destinationAccountDesc = str;
    }

    public final void setFromDate(String str) {
        this.fromDate = str;
    }

    public final void setHardCode(String str) {
        this.hardCode = str;
    }

    public final void setServiceType(String str) {
        this.serviceType = str;
    }

    public final void setCompCode(String str) {
        this.compCode = str;
    }

    public final String getClientId() {
        return this.clientId;
    }

    public final void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public final String getBeneficiaryId() {
        return this.beneficiaryId;
    }

    public final void setBeneficiaryId(String beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

    public final String getBeneficiaryType() {
        return this.beneficiaryType;
    }

    public final void setBeneficiaryType(String beneficiaryType) {
        this.beneficiaryType = beneficiaryType;
    }

    public final String getMailId() {
        return this.mailId;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final String getCompanyCode() {
        return this.companyCode;
    }

    public final String getCusCode() {
        return this.cusCode;
    }

    public final String getDestType() {
        return this.destType;
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final String getAccountNo() {
        return this.accountNo;
    }

    public final String getTypeCode() {
        return this.typeCode;
    }

    public final String getAmount() {
        return this.amount;
    }

    public final String getDestinationAccountDesc() {
        return this.destinationAccountDesc;
    }

    public final String getCurrentBalance() {
        return this.currentBalance;
    }

    public final String getMenuID() {
        return this.menuID;
    }

    public final void setMenuID(String menuID) {
        this.menuID = menuID;
    }

    public final String getTransferype() {
        return this.transferype;
    }

    public final String getFromDate() {
        return this.fromDate;
    }

    public final String getToDate() {
        return this.toDate;
    }

    public final String getOperationMode() {
        return this.operationMode;
    }

    public final String getAccountNumber() {
        return this.accountNumber;
    }

    public final String getDailyTransferAmount() {
        return this.dailyTransferAmount;
    }

    public final String getDailyTransferCount() {
        return this.dailyTransferCount;
    }

    public final String getTransferAmount() {
        return this.transferAmount;
    }

    public final String getTransType() {
        return this.transType;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getRemarks() {
        return this.remarks;
    }
}
