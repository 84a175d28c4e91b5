/*
 * Holds one flat set of string values, each bound by @SerializedName to a JSON key, for Gson to
 * map to and from a request body covering bill, meter, policy, loan and payment details. Every
 * field starts as "", and Gson by default leaves out only null fields, so a key that was never set
 * still goes out as an empty string. Callers fill fields through the setters in any order, since
 * no setter reads or changes another field, and twelve getters read a subset back. Every value is
 * a plain string, so nothing here parses, rounds or checks numbers and dates.
 */
package app.request;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class BillPaymentRequest2 {
    /**
     * Serialized as "terminalId". The field terminalCode is serialized as "terminalID", which
     * differs from this key only in the case of its last letter. Both keys appear in the same JSON
     * object, and Gson matches each one exactly when reading.
     */
    @SerializedName("terminalId")
    private String terminalId = "";

    /**
     * No setter in this class writes imei. setIpimeNo stores its value under the separate key
     * "ipimeNO", so the two keys can carry different values.
     */
    @SerializedName("imei")
    private String imei = "";

    /**
     * mailId, emailId and email are three independent keys. setMailId writes "mailId", setEmail
     * writes "email", and getEmail reads back only "email", so setting one leaves the other two at
     * "".
     */
    @SerializedName("mailId")
    private String mailId = "";

    @SerializedName("sessionId")
    private String sessionId = "";

    @SerializedName("authorization")
    private String authorization = "";

    @SerializedName("companyCode")
    private String companyCode = "";

    /**
     * accountNo and wasaAccountNo are separate keys. A value set through setAccountNo does not
     * appear under "wasaAccountNo", and the reverse holds too.
     */
    @SerializedName("accountNo")
    private String accountNo = "";

    /**
     * fromDate and toDate are free-form strings. No format is enforced and nothing checks that
     * fromDate comes first, so whatever text the caller passes is sent unchanged.
     */
    @SerializedName("fromDate")
    private String fromDate = "";

    @SerializedName("toDate")
    private String toDate = "";

    @SerializedName("operationMode")
    private String operationMode = "";

    @SerializedName("visaCenter")
    private String visaCenter = "";

    @SerializedName("visaCenterId")
    private String visaCenterId = "";

    @SerializedName("webFileId")
    private String webFileId = "";

    /**
     * amount, totalAmount, billAmount, totalBill, payAmount and the other money fields are
     * strings, so a value such as "1250.50" is sent exactly as passed. Nothing here rounds it or
     * checks that parts such as vatAmount and lpc add up to a total.
     */
    @SerializedName("amount")
    private String amount = "";

    @SerializedName("sourceAc")
    private String sourceAc = "";

    @SerializedName("sourceAcTitle")
    private String sourceAcTitle = "";

    @SerializedName("otp")
    private String otp = "";

    @SerializedName("remarks")
    private String remarks = "";

    @SerializedName("passportNo")
    private String passportNo = "";

    @SerializedName("appointTypeId")
    private String appointTypeId = "";

    @SerializedName("appointType")
    private String appointType = "";

    @SerializedName("appointDate")
    private String appointDate = "";

    /**
     * mobileNo and mobile are distinct keys written by setMobileNo and setMobile. getMobile reads
     * back only "mobile", so a number set through setMobileNo cannot be read back through this
     * class.
     */
    @SerializedName("mobileNo")
    private String mobileNo = "";

    @SerializedName("emailId")
    private String emailId = "";

    /**
     * transId and transactionId are distinct keys, and setTransactionId writes only
     * "transactionId".
     */
    @SerializedName("transId")
    private String transId = "";

    @SerializedName("lid")
    private String lid = "";

    @SerializedName("totalAmount")
    private String totalAmount = "";

    @SerializedName("billAmount")
    private String billAmount = "";

    @SerializedName("utilityAuthKey")
    private String utilityAuthKey = "";

    @SerializedName("utilitySecretKey")
    private String utilitySecretKey = "";

    /**
     * billType, billTypePalli and billTypedesc are three separate keys, each set on its own.
     * getBillType and getBillTypedesc read the first and the third.
     */
    @SerializedName("billType")
    private String billType = "";

    @SerializedName("policyType")
    private String policyType = "";

    @SerializedName("policyNo")
    private String policyNo = "";

    @SerializedName("customerCode")
    private String customerCode = "";

    @SerializedName("year")
    private String year = "";

    @SerializedName("month")
    private String month = "";

    @SerializedName("billTypePalli")
    private String billTypePalli = "";

    /**
     * The key and the field name differ here. Code uses terminalCode through setTerminalCode and
     * getTerminalCode, while the JSON carries "terminalID". Renaming the field leaves the JSON
     * unchanged; editing the annotation changes the key.
     */
    @SerializedName("terminalID")
    private String terminalCode = "";

    /**
     * Serialized as "ipimeNO", ending in a capital O, while the field and its accessors spell it
     * ipimeNo. Gson reads only the annotated spelling, so incoming JSON with "ipimeNo" would leave
     * this field at its default.
     */
    @SerializedName("ipimeNO")
    private String ipimeNo = "";

    @SerializedName("meterNo")
    private String meterNo = "";

    @SerializedName("meterType")
    private String meterType = "";

    @SerializedName("tariffProgram")
    private String tariffProgram = "";

    @SerializedName("amountValidationFlag")
    private String amountValidationFlag = "";

    @SerializedName("customerAddress")
    private String customerAddress = "";

    @SerializedName("customerName")
    private String customerName = "";

    @SerializedName("vatAmount")
    private String vatAmount = "";

    @SerializedName("departmentCode")
    private String departmentCode = "";

    /**
     * dueDate and dueDateNext1 to dueDateNext3 are four independent strings. Nothing derives the
     * later ones from dueDate, so each must be set on its own or it is sent as "".
     */
    @SerializedName("dueDate")
    private String dueDate = "";

    @SerializedName("paymentType")
    private String paymentType = "";

    @SerializedName("totalKwh")
    private String totalKwh = "";

    @SerializedName("issueDate")
    private String issueDate = "";

    @SerializedName("billNo")
    private String billNo = "";

    @SerializedName("lpc")
    private String lpc = "";

    @SerializedName("status")
    private String status = "";

    /**
     * accessToken, tokenType and billToken are separate keys from authorization and sessionId.
     * Each must be set through its own setter, since none copies its value into another.
     */
    @SerializedName("accessToken")
    private String accessToken = "";

    @SerializedName("organizationCode")
    private String organizationCode = "";

    @SerializedName("billToken")
    private String billToken = "";

    @SerializedName("tokenType")
    private String tokenType = "";

    @SerializedName("locationCode")
    private String locationCode = "";

    @SerializedName("mobile")
    private String mobile = "";

    @SerializedName("transactionId")
    private String transactionId = "";

    @SerializedName("meterRent")
    private String meterRent = "";

    @SerializedName("energyCost")
    private String energyCost = "";

    @SerializedName("demandCharge")
    private String demandCharge = "";

    /**
     * companyCode, companyId and companyName are independent keys; setting one does not fill the
     * others.
     */
    @SerializedName("companyId")
    private String companyId = "";

    @SerializedName("dues")
    private String dues = "";

    @SerializedName("encryptPolicyNo")
    private String encryptPolicyNo = "";

    @SerializedName("policyPremierAmount")
    private String policyPremierAmount = "";

    @SerializedName("companyName")
    private String companyName = "";

    @SerializedName("policyAmount")
    private String policyAmount = "";

    @SerializedName("premierDate")
    private String premierDate = "";

    @SerializedName("policyStatus")
    private String policyStatus = "";

    @SerializedName("instAmount")
    private String instAmount = "";

    @SerializedName("maturedate")
    private String maturedate = "";

    @SerializedName("tdrstatus")
    private String tdrstatus = "";

    @SerializedName("loanDate")
    private String loanDate = "";

    @SerializedName("loanAmount")
    private String loanAmount = "";

    @SerializedName("onAccountOf")
    private String onAccountOf = "";

    @SerializedName("poName")
    private String poName = "";

    /**
     * receiptHeading and receiptHeading1 are separate keys, set by separate setters.
     */
    @SerializedName("receiptHeading")
    private String receiptHeading = "";

    @SerializedName("receiptHeading1")
    private String receiptHeading1 = "";

    @SerializedName("aplAmount")
    private String aplAmount = "";

    @SerializedName("dueDateNext1")
    private String dueDateNext1 = "";

    @SerializedName("dueDateNext2")
    private String dueDateNext2 = "";

    @SerializedName("dueDateNext3")
    private String dueDateNext3 = "";

    @SerializedName("agentCode")
    private String agentCode = "";

    @SerializedName("takaofCopid")
    private String takaofCopid = "";

    @SerializedName("branchCode")
    private String branchCode = "";

    /**
     * Serialized as "inspectorID" with both final letters capitalized, while the field and
     * setInspectorId end in "Id". The JSON key follows the annotation, not the field name.
     */
    @SerializedName("inspectorID")
    private String inspectorId = "";

    @SerializedName("waterBill")
    private String waterBill = "";

    @SerializedName("sewerBill")
    private String sewerBill = "";

    @SerializedName("sercharge")
    private String sercharge = "";

    @SerializedName("fixedCharge")
    private String fixedCharge = "";

    @SerializedName("totalBill")
    private String totalBill = "";

    @SerializedName("wasaAccountNo")
    private String wasaAccountNo = "";

    @SerializedName("payMode")
    private String payMode = "";

    @SerializedName("billTypedesc")
    private String billTypedesc = "";

    @SerializedName("nickName")
    private String nickName = "";

    @SerializedName("email")
    private String email = "";

    @SerializedName("rebate")
    private String rebate = "";

    @SerializedName("refCode")
    private String refCode = "";

    @SerializedName("seq")
    private String seq = "";

    @SerializedName("studentId")
    private String studentId = "";

    @SerializedName("payAmount")
    private String payAmount = "";

    @SerializedName("sndId")
    private String sndId = "";

    /**
     * Twelve getters exist, spread through the class. Each returns its field as stored, so on an
     * object built in code an unset field reads as "". Fields without a getter can only be written
     * here.
     */
    public final String getAuthorization() {
        return this.authorization;
    }

    /**
     * Every setter hands its argument to Intrinsics.checkNotNull before assigning it, so "" rather
     * than null is how a blank value is sent. Gson fills fields by reflection and skips these
     * setters, so an instance read from JSON can still hold null where the JSON value was null.
     */
    public final void setAccessToken(String str) {
        // When str is null, checkNotNull throws a NullPointerException before the assignment below
        // runs, so the field keeps whatever value it held. Every other setter here has the same
        // two steps in the same order.
        Intrinsics.checkNotNull(str, "<set-?>");
        this.accessToken = str;
    }

    public final void setAccountNo(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.accountNo = str;
    }

    public final void setAgentCode(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.agentCode = str;
    }

    public final void setAmount(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.amount = str;
    }

    public final void setAmountValidationFlag(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.amountValidationFlag = str;
    }

    public final void setAplAmount(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.aplAmount = str;
    }

    public final void setAuthorization(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.authorization = str;
    }

    public final void setBillAmount(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.billAmount = str;
    }

    public final void setBillNo(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.billNo = str;
    }

    public final void setBillToken(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.billToken = str;
    }

    public final void setBillType(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.billType = str;
    }

    public final void setBillTypePalli(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.billTypePalli = str;
    }

    public final void setBillTypedesc(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.billTypedesc = str;
    }

    public final void setBranchCode(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.branchCode = str;
    }

    public final void setCompanyCode(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.companyCode = str;
    }

    public final void setCompanyId(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.companyId = str;
    }

    public final void setCompanyName(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.companyName = str;
    }

    public final void setCustomerAddress(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.customerAddress = str;
    }

    public final void setCustomerCode(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.customerCode = str;
    }

    public final void setCustomerName(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.customerName = str;
    }

    public final void setDemandCharge(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.demandCharge = str;
    }

    public final void setDepartmentCode(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.departmentCode = str;
    }

    public final void setDueDate(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.dueDate = str;
    }

    public final void setDueDateNext1(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.dueDateNext1 = str;
    }

    public final void setDueDateNext2(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.dueDateNext2 = str;
    }

    public final void setDueDateNext3(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.dueDateNext3 = str;
    }

    public final void setDues(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.dues = str;
    }

    /**
     * Writes the "email" key only; "mailId" and "emailId" keep their values.
     */
    public final void setEmail(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.email = str;
    }

    public final void setEncryptPolicyNo(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.encryptPolicyNo = str;
    }

    public final void setEnergyCost(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.energyCost = str;
    }

    public final void setFixedCharge(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.fixedCharge = str;
    }

    public final void setFromDate(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.fromDate = str;
    }

    /**
     * Writes the key "inspectorID" through the annotation on inspectorId.
     */
    public final void setInspectorId(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.inspectorId = str;
    }

    public final void setInstAmount(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.instAmount = str;
    }

    /**
     * Stores under the key "ipimeNO", not "imei".
     */
    public final void setIpimeNo(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.ipimeNo = str;
    }

    public final void setIssueDate(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.issueDate = str;
    }

    public final void setLoanAmount(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.loanAmount = str;
    }

    public final void setLoanDate(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.loanDate = str;
    }

    public final void setLocationCode(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.locationCode = str;
    }

    public final void setLpc(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.lpc = str;
    }

    /**
     * Writes "mailId", not "email" or "emailId".
     */
    public final void setMailId(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.mailId = str;
    }

    public final void setMaturedate(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.maturedate = str;
    }

    public final void setMeterNo(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.meterNo = str;
    }

    public final void setMeterRent(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.meterRent = str;
    }

    public final void setMeterType(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.meterType = str;
    }

    /**
     * Writes "mobile"; setMobileNo writes a separate "mobileNo" key.
     */
    public final void setMobile(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.mobile = str;
    }

    public final void setMobileNo(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.mobileNo = str;
    }

    public final void setMonth(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.month = str;
    }

    public final void setNickName(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.nickName = str;
    }

    public final void setOnAccountOf(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.onAccountOf = str;
    }

    public final void setOrganizationCode(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.organizationCode = str;
    }

    public final void setOtp(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.otp = str;
    }

    public final void setPayAmount(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.payAmount = str;
    }

    public final void setPayMode(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.payMode = str;
    }

    public final void setPaymentType(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.paymentType = str;
    }

    public final void setPoName(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.poName = str;
    }

    public final void setPolicyAmount(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.policyAmount = str;
    }

    public final void setPolicyNo(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.policyNo = str;
    }

    public final void setPolicyPremierAmount(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.policyPremierAmount = str;
    }

    public final void setPolicyStatus(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.policyStatus = str;
    }

    public final void setPolicyType(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.policyType = str;
    }

    public final void setPremierDate(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.premierDate = str;
    }

    public final void setReceiptHeading(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.receiptHeading = str;
    }

    public final void setReceiptHeading1(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.receiptHeading1 = str;
    }

    public final void setRebate(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.rebate = str;
    }

    public final void setRefCode(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.refCode = str;
    }

    public final void setRemarks(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.remarks = str;
    }

    public final void setSercharge(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.sercharge = str;
    }

    public final void setSessionId(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.sessionId = str;
    }

    public final void setSeq(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.seq = str;
    }

    public final void setSewerBill(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.sewerBill = str;
    }

    public final void setSndId(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.sndId = str;
    }

    public final void setStatus(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.status = str;
    }

    public final void setTakaofCopid(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.takaofCopid = str;
    }

    public final void setTariffProgram(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.tariffProgram = str;
    }

    public final void setTdrstatus(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.tdrstatus = str;
    }

    /**
     * Stores under the key "terminalID". The "terminalId" key belongs to a different field and
     * keeps its own value.
     */
    public final void setTerminalCode(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.terminalCode = str;
    }

    public final void setToDate(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.toDate = str;
    }

    public final void setTokenType(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.tokenType = str;
    }

    public final void setTotalAmount(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.totalAmount = str;
    }

    public final void setTotalBill(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.totalBill = str;
    }

    public final void setTotalKwh(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.totalKwh = str;
    }

    /**
     * Writes "transactionId" and leaves the "transId" key untouched.
     */
    public final void setTransactionId(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.transactionId = str;
    }

    public final void setVatAmount(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.vatAmount = str;
    }

    public final void setWasaAccountNo(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.wasaAccountNo = str;
    }

    public final void setWaterBill(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.waterBill = str;
    }

    public final void setYear(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.year = str;
    }

    public final String getBillType() {
        return this.billType;
    }

    public final String getBillTypedesc() {
        return this.billTypedesc;
    }

    public final String getCustomerCode() {
        return this.customerCode;
    }

    public final String getCustomerName() {
        return this.customerName;
    }

    public final String getEmail() {
        return this.email;
    }

    /**
     * Returns the value sent under "ipimeNO".
     */
    public final String getIpimeNo() {
        return this.ipimeNo;
    }

    public final String getMobile() {
        return this.mobile;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final String getStatus() {
        return this.status;
    }

    /**
     * Returns the value sent under "terminalID", not the terminalId field.
     */
    public final String getTerminalCode() {
        return this.terminalCode;
    }
}
