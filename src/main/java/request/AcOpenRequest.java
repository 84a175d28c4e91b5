/*
 * Holds the flat JSON body of the account-opening calls as plain String fields, each mapped to a
 * JSON key by @SerializedName. Getters and setters are its only behaviour. One instance is filled
 * field by field before a call. Gson reads the fields directly rather than through the accessors,
 * so the @SerializedName value alone sets each key name.
 */
package request;

import com.google.gson.annotations.SerializedName;

/**
 * Gson request body of the account-opening calls. Each call sets only the keys it needs (requestType
 * with the user, division, district, NID or account fields); the rest stay "" and are sent as "".
 */
public final class AcOpenRequest {
    @SerializedName("requestType")
    private String requestType = "";

    @SerializedName("requestCode")
    private String requestCode = "";

    @SerializedName("requestId")
    private String requestId = "";

    @SerializedName("userId")
    private String userId = "";

    @SerializedName("customerId")
    private String customerId = "";

    /**
     * deviceId, mobileNumber, otp and token are plain strings that this class neither formats nor
     * checks.
     */
    @SerializedName("deviceId")
    private String deviceId = "";

    @SerializedName("mobileNumber")
    private String mobileNumber = "";

    @SerializedName("otp")
    private String otp = "";

    /**
     * token is a JSON string here, while AcOpenMultipartRequest carries its token as a RequestBody
     * part.
     */
    @SerializedName("token")
    private String token = "";

    @SerializedName("nid")
    private String nid = "";

    /**
     * Kept as a String, so the date format is whatever the caller sets; no parsing or check
     * happens here.
     */
    @SerializedName("dateOfBirth")
    private String dateOfBirth = "";

    @SerializedName("displayText")
    private String displayText = "";

    /**
     * Division, district and upazila codes are independent strings; nothing here checks that a
     * district belongs to the chosen division.
     */
    @SerializedName("divisionCode")
    private String divisionCode = "";

    @SerializedName("districtCode")
    private String districtCode = "";

    @SerializedName("upazilaCode")
    private String upazilaCode = "";

    /**
     * accountNo, accountType and accountTypeCode are separate fields with no link kept between
     * them.
     */
    @SerializedName("accountNo")
    private String accountNo = "";

    @SerializedName("accountType")
    private String accountType = "";

    @SerializedName("accountTypeCode")
    private String accountTypeCode = "";

    /**
     * status is sent like any other field, as "" unless set.
     */
    @SerializedName("status")
    private String status = "";

    /**
     * Each getter returns the stored value unchanged, which is "" until the matching setter runs.
     */
    public final String getRequestType() {
        return this.requestType;
    }

    /**
     * Setters accept null. Gson by default omits a null field from its JSON output, so setting
     * null drops the key instead of sending "".
     */
    public final void setRequestType(String str) {
        this.requestType = str;
    }

    public final String getRequestCode() {
        return this.requestCode;
    }

    public final void setRequestCode(String str) {
        this.requestCode = str;
    }

    public final String getRequestId() {
        return this.requestId;
    }

    public final void setRequestId(String str) {
        this.requestId = str;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setUserId(String str) {
        this.userId = str;
    }

    public final String getCustomerId() {
        return this.customerId;
    }

    public final void setCustomerId(String str) {
        this.customerId = str;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final void setDeviceId(String str) {
        this.deviceId = str;
    }

    public final String getMobileNumber() {
        return this.mobileNumber;
    }

    public final void setMobileNumber(String str) {
        this.mobileNumber = str;
    }

    public final String getOtp() {
        return this.otp;
    }

    public final void setOtp(String str) {
        this.otp = str;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setToken(String str) {
        this.token = str;
    }

    public final String getNid() {
        return this.nid;
    }

    public final void setNid(String str) {
        this.nid = str;
    }

    public final String getDateOfBirth() {
        return this.dateOfBirth;
    }

    public final void setDateOfBirth(String str) {
        this.dateOfBirth = str;
    }

    public final String getDisplayText() {
        return this.displayText;
    }

    public final void setDisplayText(String str) {
        this.displayText = str;
    }

    public final String getDivisionCode() {
        return this.divisionCode;
    }

    public final void setDivisionCode(String str) {
        this.divisionCode = str;
    }

    public final String getDistrictCode() {
        return this.districtCode;
    }

    public final void setDistrictCode(String str) {
        this.districtCode = str;
    }

    public final String getUpazilaCode() {
        return this.upazilaCode;
    }

    public final void setUpazilaCode(String str) {
        this.upazilaCode = str;
    }

    public final String getAccountNo() {
        return this.accountNo;
    }

    public final void setAccountNo(String str) {
        this.accountNo = str;
    }

    public final String getAccountType() {
        return this.accountType;
    }

    public final void setAccountType(String str) {
        this.accountType = str;
    }

    public final String getAccountTypeCode() {
        return this.accountTypeCode;
    }

    public final void setAccountTypeCode(String str) {
        this.accountTypeCode = str;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setStatus(String str) {
        this.status = str;
    }
}
