/*
 * Holds the string values of one fund transfer call for Gson to serialize under each
 * @SerializedName key: source and destination accounts, amount, OTP, transfer type and instruction
 * details. All fields start as empty strings, and every field has a setter. Every setter except
 * setClientId runs a Kotlin null check first, so clientId is the only field that a setter can make
 * null.
 */
package app.request;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class FundTransferRequest {
   @SerializedName("authorization")
    private String authorization = "";
   @SerializedName("terminalId")
    private String terminalId = "";
   @SerializedName("imei")
    private String imei = "";
   @SerializedName("mailId")
    private String mailId = "";
   @SerializedName("sessionId")
    private String sessionId = "";
   @SerializedName("companyCode")
    private String companyCode = "";
   /**
    * requestDate and expireDate are plain strings. No date parsing or formatting happens in this
    * class, so the caller fixes the format.
    */
   @SerializedName("requestDate")
    private String requestDate = "";
   @SerializedName("sourceAccount")
    private String sourceAccount = "";
   @SerializedName("amount")
    private String amount = "";
   @SerializedName("destinationAccount")
    private String destinationAccount = "";
   @SerializedName("destinationAccountTitle")
    private String destinationAccountTitle = "";
   @SerializedName("productCode")
    private String productCode = "";
   @SerializedName("otp")
    private String otp = "";
   @SerializedName("remarks")
    private String remarks = "";
   /**
    * transferType and instType are free strings, and this class neither restricts nor checks their
    * values.
    */
   @SerializedName("transferType")
    private String transferType = "";
   @SerializedName("operationMode")
    private String operationMode = "";
   @SerializedName("status")
    private String status = "";
   @SerializedName("nickName")
    private String nickName = "";
   /**
    * mobileNumber, email and nickName are stored without format checks, so the empty default of an
    * unset field is sent as is.
    */
   @SerializedName("mobileNumber")
    private String mobileNumber = "";
   @SerializedName("email")
    private String email = "";
   @SerializedName("code")
    private String code = "";
   @SerializedName("instType")
    private String instType = "";
   /**
    * The instruction count is a string, so setNumberofInstruction("3") is sent as "3", and no
    * range or integer check happens here.
    */
   @SerializedName("numberofInstruction")
    private String numberofInstruction = "";
   @SerializedName("referenceNo")
    private String referenceNo = "";
   @SerializedName("expireDate")
    private String expireDate = "";

   /**
    * Its setter alone in this class skips the null check, so setClientId(null) stores null. Gson
    * by default omits a null field from the output, so the clientId key then disappears instead of
    * being sent as an empty string.
    */
   @SerializedName("clientId")
    private String clientId = "";

    /**
     * Returns "" until setAuthorization is called. Like every field here except clientId, it stays
     * non-null through the setters.
     */
    public final String getAuthorization() {
        return this.authorization;
    }

    public final void setAmount(String amount) {
        // The null check runs first, so setAmount(null) throws and the old amount stays; "0" or ""
        // is accepted as is.
        Intrinsics.checkNotNullParameter(amount, "<set-?>");
        this.amount = amount;
    }

    public final void setAuthorization(String authorization) {
        Intrinsics.checkNotNullParameter(authorization, "<set-?>");
        this.authorization = authorization;
    }

    /**
     * code has a setter but no getter in this class, so its value reaches the JSON only through
     * Gson's field serialization.
     */
    public final void setCode(String code) {
        Intrinsics.checkNotNullParameter(code, "<set-?>");
        this.code = code;
    }

    public final void setCompanyCode(String companyCode) {
        Intrinsics.checkNotNullParameter(companyCode, "<set-?>");
        this.companyCode = companyCode;
    }

    public final void setDestinationAccount(String destinationAccount) {
        Intrinsics.checkNotNullParameter(destinationAccount, "<set-?>");
        this.destinationAccount = destinationAccount;
    }

    public final void setDestinationAccountTitle(String destinationAccountTitle) {
        Intrinsics.checkNotNullParameter(destinationAccountTitle, "<set-?>");
        this.destinationAccountTitle = destinationAccountTitle;
    }

    public final void setEmail(String email) {
        Intrinsics.checkNotNullParameter(email, "<set-?>");
        this.email = email;
    }

    public final void setExpireDate(String expireDate) {
        Intrinsics.checkNotNullParameter(expireDate, "<set-?>");
        this.expireDate = expireDate;
    }

    public final void setImei(String imei) {
        Intrinsics.checkNotNullParameter(imei, "<set-?>");
        this.imei = imei;
    }

    public final void setInstType(String instType) {
        Intrinsics.checkNotNullParameter(instType, "<set-?>");
        this.instType = instType;
    }

    public final void setMailId(String mailId) {
        Intrinsics.checkNotNullParameter(mailId, "<set-?>");
        this.mailId = mailId;
    }

    public final void setMobileNumber(String mobileNumber) {
        Intrinsics.checkNotNullParameter(mobileNumber, "<set-?>");
        this.mobileNumber = mobileNumber;
    }

    public final void setNickName(String nickName) {
        Intrinsics.checkNotNullParameter(nickName, "<set-?>");
        this.nickName = nickName;
    }

    public final void setNumberofInstruction(String numberofInstruction) {
        Intrinsics.checkNotNullParameter(numberofInstruction, "<set-?>");
        this.numberofInstruction = numberofInstruction;
    }

    public final void setOperationMode(String operationMode) {
        Intrinsics.checkNotNullParameter(operationMode, "<set-?>");
        this.operationMode = operationMode;
    }

    public final void setOtp(String otp) {
        Intrinsics.checkNotNullParameter(otp, "<set-?>");
        this.otp = otp;
    }

    public final void setProductCode(String productCode) {
        Intrinsics.checkNotNullParameter(productCode, "<set-?>");
        this.productCode = productCode;
    }

    public final void setReferenceNo(String referenceNo) {
        Intrinsics.checkNotNullParameter(referenceNo, "<set-?>");
        this.referenceNo = referenceNo;
    }

    public final void setRemarks(String remarks) {
        Intrinsics.checkNotNullParameter(remarks, "<set-?>");
        this.remarks = remarks;
    }

    public final void setRequestDate(String requestDate) {
        Intrinsics.checkNotNullParameter(requestDate, "<set-?>");
        this.requestDate = requestDate;
    }

    public final void setSessionId(String sessionId) {
        Intrinsics.checkNotNullParameter(sessionId, "<set-?>");
        this.sessionId = sessionId;
    }

    public final void setSourceAccount(String sourceAccount) {
        Intrinsics.checkNotNullParameter(sourceAccount, "<set-?>");
        this.sourceAccount = sourceAccount;
    }

    public final void setStatus(String status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }

    public final void setTerminalId(String terminalId) {
        Intrinsics.checkNotNullParameter(terminalId, "<set-?>");
        this.terminalId = terminalId;
    }

    public final void setTransferType(String transferType) {
        Intrinsics.checkNotNullParameter(transferType, "<set-?>");
        this.transferType = transferType;
    }

    /**
     * May return null, the only getter here that can, if setClientId(null) was called.
     */
    public final String getClientId() {
        return this.clientId;
    }

    public final void setClientId(String clientId) {
        // Assigns without the null check that the other setters run.
        this.clientId = clientId;
    }

    /**
     * The getters from here on return fields unchanged, and for an object built through the
     * setters they never return null, because each matching setter rejects null.
     */
    public final String getMailId() {
        return this.mailId;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final String getCompanyCode() {
        return this.companyCode;
    }

    public final String getSourceAccount() {
        return this.sourceAccount;
    }

    public final String getProductCode() {
        return this.productCode;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getReferenceNo() {
        return this.referenceNo;
    }

    public final String getAmount() {
        return this.amount;
    }

    public final String getRemarks() {
        return this.remarks;
    }

    public final String getOtp() {
        return this.otp;
    }

    public final String getTerminalId() {
        return this.terminalId;
    }

    public final String getImei() {
        return this.imei;
    }

    public final String getOperationMode() {
        return this.operationMode;
    }

    public final String getDestinationAccount() {
        return this.destinationAccount;
    }

    public final String getDestinationAccountTitle() {
        return this.destinationAccountTitle;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final String getMobileNumber() {
        return this.mobileNumber;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getTransferType() {
        return this.transferType;
    }

    public final String getRequestDate() {
        return this.requestDate;
    }

    public final String getInstType() {
        return this.instType;
    }

    public final String getNumberofInstruction() {
        return this.numberofInstruction;
    }

    public final String getExpireDate() {
        return this.expireDate;
    }
}
