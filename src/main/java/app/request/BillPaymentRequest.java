/*
 * Holds the string fields of a bill-payment request body, and Gson's @SerializedName maps each
 * field to the JSON key written beside it. Every field starts as the empty string, so Gson writes
 * a field that was never set as "" instead of leaving it out. Callers fill only the fields a given
 * bill needs through the setters and then hand the object to Gson. Only the authorization value
 * can be read back through this class.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public final class BillPaymentRequest {
    /**
     * No setter in this class writes terminalId, imei or companyCode, so through these methods
     * they keep the empty string and go out as "" under their keys.
     */
    @SerializedName("terminalId")
    private String terminalId = "";

    @SerializedName("imei")
    private String imei = "";

    @SerializedName("mailId")
    private String mailId = "";

    @SerializedName("sessionId")
    private String sessionId = "";

    @SerializedName("authorization")
    private String authorization = "";

    @SerializedName("companyCode")
    private String companyCode = "";

    @SerializedName("accountNo")
    private String accountNo = "";

    @SerializedName("companyId")
    private String companyId = "";

    @SerializedName("transId")
    private String transId = "";

    @SerializedName("billAmount")
    private String billAmount = "";

    @SerializedName("billType")
    private String billType = "";

    @SerializedName("year")
    private String year = "";

    @SerializedName("month")
    private String month = "";

    /**
     * Goes out under "terminalID", which is a separate key from "terminalId" on the first field
     * because JSON keys are case-sensitive. setTerminalIdAlt fills only this field.
     */
    @SerializedName("terminalID")
    private String terminalIdAlt = "";

    /**
     * Goes out under "ipimeNO", not "imei". setImeiNo writes this field, and the "imei" field
     * above keeps its default.
     */
    @SerializedName("ipimeNO")
    private String imeiNo = "";

    @SerializedName("studentId")
    private String studentId = "";

    @SerializedName("studentName")
    private String studentName = "";

    @SerializedName("studentEmail")
    private String studentEmail = "";

    @SerializedName("contactNo")
    private String contactNo = "";

    @SerializedName("semesterName")
    private String semesterName = "";

    @SerializedName("tokenType")
    private String tokenType = "";

    @SerializedName("accessToken")
    private String accessToken = "";

    @SerializedName("referenceNo")
    private String referenceNo = "";

    @SerializedName("bankTransId")
    private String bankTransId = "";

    @SerializedName("dueDate")
    private String dueDate = "";

    @SerializedName("vatAmt")
    private String vatAmt = "";

    @SerializedName("totalAmount")
    private String totalAmount = "";

    @SerializedName("otp")
    private String otp = "";

    /**
     * Returns the stored value as it is: "" until setAuthorization runs, or null if that setter
     * was given null.
     */
    public final String getAuthorization() {
        return this.authorization;
    }

    public final void setAccessToken(String str) {
        this.accessToken = str;
    }

    public final void setAccountNo(String str) {
        this.accountNo = str;
    }

    /**
     * Setters store the argument without checks. A null replaces the "" default, and Gson then
     * leaves that key out unless the Gson instance is set to serialize nulls.
     */
    public final void setAuthorization(String str) {
        this.authorization = str;
    }

    public final void setBankTransId(String str) {
        this.bankTransId = str;
    }

    /**
     * The amount is kept as text, so nothing is parsed or rounded here; "1250.50" goes out exactly
     * as given.
     */
    public final void setBillAmount(String str) {
        this.billAmount = str;
    }

    public final void setBillType(String str) {
        this.billType = str;
    }

    public final void setCompanyId(String str) {
        this.companyId = str;
    }

    public final void setContactNo(String str) {
        this.contactNo = str;
    }

    public final void setDueDate(String str) {
        this.dueDate = str;
    }

    public final void setImeiNo(String str) {
        this.imeiNo = str;
    }

    public final void setMailId(String str) {
        this.mailId = str;
    }

    public final void setMonth(String str) {
        this.month = str;
    }

    public final void setOtp(String str) {
        this.otp = str;
    }

    public final void setReferenceNo(String str) {
        this.referenceNo = str;
    }

    public final void setSemesterName(String str) {
        this.semesterName = str;
    }

    public final void setSessionId(String str) {
        this.sessionId = str;
    }

    public final void setStudentEmail(String str) {
        this.studentEmail = str;
    }

    public final void setStudentId(String str) {
        this.studentId = str;
    }

    public final void setStudentName(String str) {
        this.studentName = str;
    }

    public final void setTerminalIdAlt(String str) {
        this.terminalIdAlt = str;
    }

    public final void setTokenType(String str) {
        this.tokenType = str;
    }

    public final void setTotalAmount(String str) {
        this.totalAmount = str;
    }

    public final void setTransId(String str) {
        this.transId = str;
    }

    public final void setVatAmt(String str) {
        this.vatAmt = str;
    }

    public final void setYear(String str) {
        this.year = str;
    }
}
