/*
 * Mutable Gson request body: each private field maps to the JSON key in its @SerializedName, and
 * each field has a plain getter and setter with no checks. Callers fill the fields they need and
 * hand the object to Gson, which reads the fields directly rather than through the accessors.
 * Renaming a Java field keeps the wire key, while editing the annotation changes it.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

/**
 * Gson request body of the card PIN reset and user-id change calls. Every field starts as "", so
 * each key is always sent. Callers encrypt the values; authorization and deviceToken go as given.
 */
public final class CardRequestModel {
    /**
     * If a setter is passed null, the key is dropped from the JSON under Gson's default settings,
     * since Gson skips null fields unless serializeNulls is turned on.
     */
    @SerializedName("terminalId")
    private String terminalId = "";

    @SerializedName("imei")
    private String imei = "";

    @SerializedName("mailId")
    private String mailId = "";

    @SerializedName("sessionId")
    private String sessionId = "";

    @SerializedName("customerCode")
    private String customerCode = "";

    @SerializedName("authorization")
    private String authorization = "";

    @SerializedName("otp")
    private String otp = "";

    @SerializedName("requestFrom")
    private String requestFrom = "";

    @SerializedName("deviceToken")
    private String deviceToken = "";

    /**
     * cardNumber and maskedPan are separate keys. The class does not derive one from the other, so
     * a caller that needs both must set both.
     */
    @SerializedName("cardNumber")
    private String cardNumber = "";

    @SerializedName("maskedPan")
    private String maskedPan = "";

    @SerializedName("nameOnCard")
    private String nameOnCard = "";

    @SerializedName("address")
    private String address = "";

    @SerializedName("expiryDate")
    private String expiryDate = "";

    @SerializedName("mobileNumber")
    private String mobileNumber = "";

    @SerializedName("accountNo")
    private String accountNo = "";

    @SerializedName("clientId")
    private String clientId = "";

    /**
     * newPin and confirmPin are sent side by side, and nothing here compares them.
     */
    @SerializedName("newPin")
    private String newPin = "";

    @SerializedName("confirmPin")
    private String confirmPin = "";

    /**
     * Like every other field, password is written into the JSON whether or not the call uses it,
     * as "" when unset.
     */
    @SerializedName("password")
    private String password = "";

    /**
     * oldUserId, newUserId and confirmNewUserId follow the same pattern: three independent values
     * with no check between them.
     */
    @SerializedName("oldUserId")
    private String oldUserId = "";

    @SerializedName("newUserId")
    private String newUserId = "";

    @SerializedName("confirmNewUserId")
    private String confirmNewUserId = "";

    /**
     * confirmFlag is a free-form String, and this class puts no range on its value.
     */
    @SerializedName("confirmFlag")
    private String confirmFlag = "";

    /**
     * Getters return the stored reference. It is "" until set and may be null after
     * setTerminalId(null); the same holds for every getter below.
     */
    public final String getTerminalId() {
        return this.terminalId;
    }

    /**
     * Setters store the argument as is, with no trimming, length check or null check, so the JSON
     * carries exactly what was set; for example, setOtp(" 123 ") sends the spaces.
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

    public final String getCustomerCode() {
        return this.customerCode;
    }

    public final void setCustomerCode(String str) {
        this.customerCode = str;
    }

    public final String getAuthorization() {
        return this.authorization;
    }

    public final void setAuthorization(String str) {
        this.authorization = str;
    }

    public final String getOtp() {
        return this.otp;
    }

    public final void setOtp(String str) {
        this.otp = str;
    }

    public final String getRequestFrom() {
        return this.requestFrom;
    }

    public final void setRequestFrom(String str) {
        this.requestFrom = str;
    }

    public final String getDeviceToken() {
        return this.deviceToken;
    }

    public final void setDeviceToken(String str) {
        this.deviceToken = str;
    }

    public final String getCardNumber() {
        return this.cardNumber;
    }

    public final void setCardNumber(String str) {
        this.cardNumber = str;
    }

    public final String getMaskedPan() {
        return this.maskedPan;
    }

    public final void setMaskedPan(String str) {
        this.maskedPan = str;
    }

    public final String getNameOnCard() {
        return this.nameOnCard;
    }

    public final void setNameOnCard(String str) {
        this.nameOnCard = str;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String str) {
        this.address = str;
    }

    public final String getExpiryDate() {
        return this.expiryDate;
    }

    public final void setExpiryDate(String str) {
        this.expiryDate = str;
    }

    public final String getMobileNumber() {
        return this.mobileNumber;
    }

    public final void setMobileNumber(String str) {
        this.mobileNumber = str;
    }

    public final String getAccountNo() {
        return this.accountNo;
    }

    public final void setAccountNo(String str) {
        this.accountNo = str;
    }

    public final String getClientId() {
        return this.clientId;
    }

    public final void setClientId(String str) {
        this.clientId = str;
    }

    public final String getNewPin() {
        return this.newPin;
    }

    /**
     * setNewPin and setConfirmPin are independent: setting one leaves the other as it was, "" if
     * it was never set.
     */
    public final void setNewPin(String str) {
        this.newPin = str;
    }

    public final String getConfirmPin() {
        return this.confirmPin;
    }

    public final void setConfirmPin(String str) {
        this.confirmPin = str;
    }

    public final String getPassword() {
        return this.password;
    }

    public final void setPassword(String str) {
        this.password = str;
    }

    public final String getOldUserId() {
        return this.oldUserId;
    }

    public final void setOldUserId(String str) {
        this.oldUserId = str;
    }

    public final String getNewUserId() {
        return this.newUserId;
    }

    /**
     * setNewUserId does not touch confirmNewUserId, so a caller changing one must set the other
     * itself.
     */
    public final void setNewUserId(String str) {
        this.newUserId = str;
    }

    public final String getConfirmNewUserId() {
        return this.confirmNewUserId;
    }

    public final void setConfirmNewUserId(String str) {
        this.confirmNewUserId = str;
    }

    public final String getConfirmFlag() {
        return this.confirmFlag;
    }

    /**
     * Like every setter here, it returns void, so the fields are filled in separate statements
     * rather than in a chain.
     */
    public final void setConfirmFlag(String str) {
        this.confirmFlag = str;
    }
}
