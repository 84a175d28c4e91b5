/*
 * Carries the fields of a card or transfer request to Gson, which turns the object into JSON by
 * reading its private fields, not its getters. Callers fill only the fields a call needs through
 * the setters and leave the rest at their default. Every setter stores the reference as given,
 * with no trimming, validation or null check, and a later call replaces an earlier one. The
 * getters just return what is stored. Several keys differ only in case or spelling, and JSON keys
 * are case-sensitive, so each one is separate and must be set on its own.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

/**
 * Gson request body of the card, credit-card transfer and other-bank calls. Every field starts as
 * "", so each key is sent on every request and holds "" unless its setter ran. Callers encrypt the
 * values before setting them; authorization (and deviceId, channelId) go as given. The key names are
 * the field names, including the lower-case variants some calls use (accountno, cardno, bankcode).
 * Kotlin sees accountNo, destAccountNo, destAccountTitle and destType as write-only (their getters
 * are hidden from it): inside a screen's {@code apply { }} on a request those names are the screen's
 * own fields, as the credit-card transfer reads them; Java callers keep the getters.
 */
public final class CreditCardRequest {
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

    @SerializedName("customerCode")
    private String customerCode = "";

    @SerializedName("userId")
    private String userId = "";

    @SerializedName("password")
    private String password = "";

    @SerializedName("deviceId")
    private String deviceId = "";

    @SerializedName("deviceInfo")
    private String deviceInfo = "";

    @SerializedName("channelId")
    private String channelId = "";

    @SerializedName("currentDate")
    private String currentDate = "";

    @SerializedName("date")
    private String date = "";

    @SerializedName("remarks")
    private String remarks = "";

    @SerializedName("requestType")
    private String requestType = "";

    @SerializedName("companyCode")
    private String companyCode = "";

    /**
     * accountNo, accNo and accountno are three separate keys. Setting one leaves the other two at
     * "", and each goes out under its own name.
     */
    @SerializedName("accountNo")
    private String accountNo = "";

    @SerializedName("accountType")
    private String accountType = "";

    @SerializedName("amount")
    private String amount = "";

    @SerializedName("bankType")
    private String bankType = "";

    @SerializedName("bankTypeKey")
    private String bankTypeKey = "";

    /**
     * bankCode and the lower-case bankcode further down differ only in case; Gson writes both,
     * each with its own value.
     */
    @SerializedName("bankCode")
    private String bankCode = "";

    @SerializedName("branchCode")
    private String branchCode = "";

    @SerializedName("destAccountNo")
    private String destAccountNo = "";

    @SerializedName("destAccountTitle")
    private String destAccountTitle = "";

    @SerializedName("destType")
    private String destType = "";

    /**
     * transType, transactionType and otherTransType are three separate keys, each filled only by
     * its own setter.
     */
    @SerializedName("transType")
    private String transType = "";

    @SerializedName("transactionType")
    private String transactionType = "";

    @SerializedName("chargeType")
    private String chargeType = "";

    @SerializedName("typeCode")
    private String typeCode = "";

    @SerializedName("productType")
    private String productType = "";

    /**
     * cardNo, cardNumber and the lower-case cardno are three independent keys with no shared
     * value; copying between them is up to the caller.
     */
    @SerializedName("cardNo")
    private String cardNo = "";

    @SerializedName("cardNumber")
    private String cardNumber = "";

    @SerializedName("cardType")
    private String cardType = "";

    @SerializedName("cardTypeCode")
    private String cardTypeCode = "";

    /**
     * currentDate and date are separate keys, each holding whatever string the caller set; no date
     * format is checked here.
     */
    @SerializedName("mobileNo")
    private String mobileNo = "";

    @SerializedName("mpinNo")
    private String mpinNo = "";

    /**
     * otpNew, and otpid further down, are kept apart from otp; each keeps "" unless its own setter
     * runs.
     */
    @SerializedName("otpNew")
    private String otpNew = "";

    @SerializedName("opercode")
    private String opercode = "";

    @SerializedName("accNo")
    private String accNo = "";

    @SerializedName("bankcode")
    private String bankcode = "";

    /**
     * destinationAc and destiNm are separate from destAccountNo and destAccountTitle above, and
     * their getters stay visible to Kotlin.
     */
    @SerializedName("destinationAc")
    private String destinationAc = "";

    @SerializedName("destiNm")
    private String destiNm = "";

    @SerializedName("otherTransType")
    private String otherTransType = "";

    /**
     * The key is spelled exactly as written here; changing its spelling in the annotation would
     * send a different key.
     */
    @SerializedName("withdrawlCharge")
    private String withdrawlCharge = "";

    /**
     * Independent of sessionId above; both keys are sent.
     */
    @SerializedName("mobileSession")
    private String mobileSession = "";

    @SerializedName("businesskey")
    private String businesskey = "";

    @SerializedName("accountno")
    private String accountno = "";

    @SerializedName("subkey")
    private String subkey = "";

    @SerializedName("cardno")
    private String cardno = "";

    @SerializedName("transid")
    private String transid = "";

    @SerializedName("otpid")
    private String otpid = "";

    /**
     * Each getter returns the stored reference. It reads "" until the matching setter runs, or
     * null after a setter was given null.
     */
    public final String getTerminalId() {
        return this.terminalId;
    }

    /**
     * Setters accept null and store it in place of the default. With Gson's default settings a
     * null field is left out of the JSON, so that key would no longer be sent.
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

    public final String getCustomerCode() {
        return this.customerCode;
    }

    public final void setCustomerCode(String str) {
        this.customerCode = str;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setUserId(String str) {
        this.userId = str;
    }

    public final String getPassword() {
        return this.password;
    }

    public final void setPassword(String str) {
        this.password = str;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final void setDeviceId(String str) {
        this.deviceId = str;
    }

    public final String getDeviceInfo() {
        return this.deviceInfo;
    }

    public final void setDeviceInfo(String str) {
        this.deviceInfo = str;
    }

    public final String getChannelId() {
        return this.channelId;
    }

    public final void setChannelId(String str) {
        this.channelId = str;
    }

    public final String getCurrentDate() {
        return this.currentDate;
    }

    public final void setCurrentDate(String str) {
        this.currentDate = str;
    }

    public final String getDate() {
        return this.date;
    }

    public final void setDate(String str) {
        this.date = str;
    }

    public final String getRemarks() {
        return this.remarks;
    }

    public final void setRemarks(String str) {
        this.remarks = str;
    }

    public final String getRequestType() {
        return this.requestType;
    }

    public final void setRequestType(String str) {
        this.requestType = str;
    }

    public final String getCompanyCode() {
        return this.companyCode;
    }

    public final void setCompanyCode(String str) {
        this.companyCode = str;
    }

    /**
     * Hidden only from Kotlin callers. Gson reads the field directly, so the accountNo key is
     * still written with whatever setAccountNo stored.
     */
    @kotlin.Deprecated(message = "write only from Kotlin", level = kotlin.DeprecationLevel.HIDDEN)
    public final String getAccountNo() {
        return this.accountNo;
    }

    /**
     * The setter stays callable from both Kotlin and Java, and calling it by name is how Kotlin
     * code fills this field.
     */
    public final void setAccountNo(String str) {
        this.accountNo = str;
    }

    public final String getAccountType() {
        return this.accountType;
    }

    public final void setAccountType(String str) {
        this.accountType = str;
    }

    public final String getAmount() {
        return this.amount;
    }

    public final void setAmount(String str) {
        this.amount = str;
    }

    public final String getBankType() {
        return this.bankType;
    }

    public final void setBankType(String str) {
        this.bankType = str;
    }

    public final String getBankTypeKey() {
        return this.bankTypeKey;
    }

    public final void setBankTypeKey(String str) {
        this.bankTypeKey = str;
    }

    public final String getBankCode() {
        return this.bankCode;
    }

    public final void setBankCode(String str) {
        this.bankCode = str;
    }

    public final String getBranchCode() {
        return this.branchCode;
    }

    public final void setBranchCode(String str) {
        this.branchCode = str;
    }

    /**
     * Hidden from Kotlin only, like getAccountNo; Java callers can still read it, and the
     * destAccountNo key is still serialized from the field.
     */
    @kotlin.Deprecated(message = "write only from Kotlin", level = kotlin.DeprecationLevel.HIDDEN)
    public final String getDestAccountNo() {
        return this.destAccountNo;
    }

    public final void setDestAccountNo(String str) {
        this.destAccountNo = str;
    }

    /**
     * Same rule: Kotlin cannot call this getter, but Gson still writes destAccountTitle from the
     * field.
     */
    @kotlin.Deprecated(message = "write only from Kotlin", level = kotlin.DeprecationLevel.HIDDEN)
    public final String getDestAccountTitle() {
        return this.destAccountTitle;
    }

    public final void setDestAccountTitle(String str) {
        this.destAccountTitle = str;
    }

    /**
     * Same rule again for destType; set it from Kotlin through setDestType.
     */
    @kotlin.Deprecated(message = "write only from Kotlin", level = kotlin.DeprecationLevel.HIDDEN)
    public final String getDestType() {
        return this.destType;
    }

    public final void setDestType(String str) {
        this.destType = str;
    }

    public final String getTransType() {
        return this.transType;
    }

    public final void setTransType(String str) {
        this.transType = str;
    }

    public final String getTransactionType() {
        return this.transactionType;
    }

    public final void setTransactionType(String str) {
        this.transactionType = str;
    }

    public final String getChargeType() {
        return this.chargeType;
    }

    public final void setChargeType(String str) {
        this.chargeType = str;
    }

    public final String getTypeCode() {
        return this.typeCode;
    }

    public final void setTypeCode(String str) {
        this.typeCode = str;
    }

    public final String getProductType() {
        return this.productType;
    }

    public final void setProductType(String str) {
        this.productType = str;
    }

    public final String getCardNo() {
        return this.cardNo;
    }

    public final void setCardNo(String str) {
        this.cardNo = str;
    }

    public final String getCardNumber() {
        return this.cardNumber;
    }

    public final void setCardNumber(String str) {
        this.cardNumber = str;
    }

    public final String getCardType() {
        return this.cardType;
    }

    public final void setCardType(String str) {
        this.cardType = str;
    }

    public final String getCardTypeCode() {
        return this.cardTypeCode;
    }

    public final void setCardTypeCode(String str) {
        this.cardTypeCode = str;
    }

    public final String getMobileNo() {
        return this.mobileNo;
    }

    public final void setMobileNo(String str) {
        this.mobileNo = str;
    }

    public final String getMpinNo() {
        return this.mpinNo;
    }

    public final void setMpinNo(String str) {
        this.mpinNo = str;
    }

    public final String getOtpNew() {
        return this.otpNew;
    }

    public final void setOtpNew(String str) {
        this.otpNew = str;
    }

    public final String getOpercode() {
        return this.opercode;
    }

    public final void setOpercode(String str) {
        this.opercode = str;
    }

    public final String getAccNo() {
        return this.accNo;
    }

    public final void setAccNo(String str) {
        this.accNo = str;
    }

    public final String getBankcode() {
        return this.bankcode;
    }

    public final void setBankcode(String str) {
        this.bankcode = str;
    }

    public final String getDestinationAc() {
        return this.destinationAc;
    }

    public final void setDestinationAc(String str) {
        this.destinationAc = str;
    }

    public final String getDestiNm() {
        return this.destiNm;
    }

    public final void setDestiNm(String str) {
        this.destiNm = str;
    }

    public final String getOtherTransType() {
        return this.otherTransType;
    }

    public final void setOtherTransType(String str) {
        this.otherTransType = str;
    }

    public final String getWithdrawlCharge() {
        return this.withdrawlCharge;
    }

    public final void setWithdrawlCharge(String str) {
        this.withdrawlCharge = str;
    }

    public final String getMobileSession() {
        return this.mobileSession;
    }

    public final void setMobileSession(String str) {
        this.mobileSession = str;
    }

    public final String getBusinesskey() {
        return this.businesskey;
    }

    public final void setBusinesskey(String str) {
        this.businesskey = str;
    }

    /**
     * Reads the lower-case accountno field, not accountNo, and unlike getAccountNo this getter
     * stays visible to Kotlin.
     */
    public final String getAccountno() {
        return this.accountno;
    }

    public final void setAccountno(String str) {
        this.accountno = str;
    }

    public final String getSubkey() {
        return this.subkey;
    }

    public final void setSubkey(String str) {
        this.subkey = str;
    }

    /**
     * Reads the lower-case cardno field, which is filled only by setCardno, never by setCardNo or
     * setCardNumber.
     */
    public final String getCardno() {
        return this.cardno;
    }

    public final void setCardno(String str) {
        this.cardno = str;
    }

    public final String getTransid() {
        return this.transid;
    }

    public final void setTransid(String str) {
        this.transid = str;
    }

    public final String getOtpid() {
        return this.otpid;
    }

    /**
     * Like every setter, it stores the value as given; the last assignment before serialization is
     * what the otpid key carries.
     */
    public final void setOtpid(String str) {
        this.otpid = str;
    }
}
