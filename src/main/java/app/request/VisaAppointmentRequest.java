/*
 * Describes one visa appointment booking and its payment as a JSON object for Gson. It holds the
 * applicant's details, the chosen center, visa type, date, time and slot, plus the amounts and the
 * source account. webFileId and appointTime get "" at their declaration, and the constructor sets
 * the other fields to "", so a new instance sends empty strings throughout. Only authorization can
 * be read back through a getter; all other values reach the JSON through Gson's reflection.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public final class VisaAppointmentRequest {
    @SerializedName("terminalId")
    private String terminalId;
    @SerializedName("imei")
    private String imei;
    @SerializedName("mailId")
    private String mailId;
    @SerializedName("sessionId")
    private String sessionId;
    @SerializedName("authorization")
    private String authorization;
    @SerializedName("companyCode")
    private String companyCode;
    @SerializedName("accountNo")
    private String accountNo;
    @SerializedName("operationMode")
    private String operationMode;
    /**
     * visaCenter and visaCenterId are set independently, and nothing ties a name to its id. The
     * same holds for visaTypeName and visaTypeId, and for appointType and appointTypeId.
     */
    @SerializedName("visaCenter")
    private String visaCenter;
    @SerializedName("visaCenterId")
    private String visaCenterId;
    /**
     * webFileId is initialized here rather than in the constructor. Field initializers run before
     * the constructor body, so it is "" before any setter call either way.
     */
    @SerializedName("webFileId")
    private String webFileId = "";
    /**
     * amount, totalAmount and billAmount are three separate strings. Nothing here adds them up or
     * checks that totalAmount matches the others, so the caller keeps them consistent.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("sourceAc")
    private String sourceAc;
    @SerializedName("sourceAcTitle")
    private String sourceAcTitle;
    @SerializedName("otp")
    private String otp;
    @SerializedName("remarks")
    private String remarks;
    @SerializedName("passportNo")
    private String passportNo;
    @SerializedName("appointTypeId")
    private String appointTypeId;
    @SerializedName("appointType")
    private String appointType;
    /**
     * appointDate and appointTime are separate text fields with no parsing. A date and time chosen
     * together must each be set through its own setter.
     */
    @SerializedName("appointDate")
    private String appointDate;
    @SerializedName("mobileNo")
    private String mobileNo;
    @SerializedName("emailId")
    private String emailId;
    @SerializedName("transId")
    private String transId;
    @SerializedName("lid")
    private String lid;
    @SerializedName("totalAmount")
    private String totalAmount;
    @SerializedName("billAmount")
    private String billAmount;
    /**
     * utilityAuthKey and utilitySecretKey are ordinary string fields and are written into the JSON
     * body like the rest once set.
     */
    @SerializedName("utilityAuthKey")
    private String utilityAuthKey;
    @SerializedName("utilitySecretKey")
    private String utilitySecretKey;
    @SerializedName("visaTypeName")
    private String visaTypeName;
    @SerializedName("visaTypeId")
    private String visaTypeId;
    @SerializedName("customerName")
    private String customerName;
    @SerializedName("slotId")
    private String slotId;
    @SerializedName("appointTime")
    private String appointTime = "";

    /**
     * Each setter copies its argument straight in. A null argument makes the field null, and
     * Gson's defaults then omit its key.
     */
    public final void setWebFileId(String webFileId) {
        this.webFileId = webFileId;
    }

    /**
     * Returns the last value passed to setAuthorization, or "" on a new instance.
     */
    public final String getAuthorization() {
        return this.authorization;
    }

    public final void setAppointDate(String appointDate) {
        this.appointDate = appointDate;
    }

    public final void setAppointTime(String appointTime) {
        this.appointTime = appointTime;
    }

    public final void setAppointType(String appointType) {
        this.appointType = appointType;
    }

    public final void setAppointTypeId(String appointTypeId) {
        this.appointTypeId = appointTypeId;
    }

    public final void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public final void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    public final void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public final void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public final void setLid(String lid) {
        this.lid = lid;
    }

    public final void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public final void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public final void setOtp(String otp) {
        this.otp = otp;
    }

    public final void setPassportNo(String passportNo) {
        this.passportNo = passportNo;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public final void setSourceAc(String sourceAc) {
        this.sourceAc = sourceAc;
    }

    public final void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public final void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public final void setTransId(String transId) {
        this.transId = transId;
    }

    public final void setUtilityAuthKey(String utilityAuthKey) {
        this.utilityAuthKey = utilityAuthKey;
    }

    public final void setUtilitySecretKey(String utilitySecretKey) {
        this.utilitySecretKey = utilitySecretKey;
    }

    public final void setVisaCenter(String visaCenter) {
        this.visaCenter = visaCenter;
    }

    public final void setVisaCenterId(String visaCenterId) {
        this.visaCenterId = visaCenterId;
    }

    public final void setVisaTypeId(String visaTypeId) {
        this.visaTypeId = visaTypeId;
    }

    public final void setVisaTypeName(String visaTypeName) {
        this.visaTypeName = visaTypeName;
    }

    /**
     * Assigns "" to each field declared without an initializer. A new field without an initializer
     * needs a line here as well. Otherwise it stays null and Gson's default settings leave its key
     * out of the JSON.
     */
    public VisaAppointmentRequest() {
        this.terminalId = "";
        this.imei = "";
        this.mailId = "";
        this.sessionId = "";
        this.authorization = "";
        this.companyCode = "";
        this.accountNo = "";
        this.operationMode = "";
        this.visaCenter = "";
        this.visaCenterId = "";
        this.amount = "";
        this.sourceAc = "";
        this.sourceAcTitle = "";
        this.otp = "";
        this.remarks = "";
        this.passportNo = "";
        this.appointTypeId = "";
        this.appointType = "";
        this.appointDate = "";
        this.mobileNo = "";
        this.emailId = "";
        this.transId = "";
        this.lid = "";
        this.totalAmount = "";
        this.billAmount = "";
        this.utilityAuthKey = "";
        this.utilitySecretKey = "";
        this.visaTypeName = "";
        this.visaTypeId = "";
        this.customerName = "";
        this.slotId = "";
    }
}
