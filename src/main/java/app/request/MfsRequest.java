/*
 * Gathers the fields that MFS operations send in one Gson-serialized JSON object: wallet and
 * transfer details, personal details such as dob, gender and parents' names, product dates, result
 * codes and a date range. Each field has a setter, and only authorization also has a getter. The
 * constructor sets all fields except clientData to "", so a fresh instance sends empty strings for
 * those keys. A caller fills only the fields one operation needs, and the rest go out empty.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public final class MfsRequest {
   /**
    * terminalId and terminalIdAlt map to keys that differ only in case, terminalId and terminalID.
    * Gson keys are case-sensitive, so both are written, and each has to be set through its own
    * setter.
    */
   @SerializedName("terminalId")
   private String terminalId;
   @SerializedName("imei")
   private String imei;
   /**
    * mailId and emailId are distinct fields under distinct keys; setting one does not fill the
    * other.
    */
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
   @SerializedName("mfsType")
   private String mfsType;
   @SerializedName("walletNo")
   private String walletNo;
   @SerializedName("walletTitle")
   private String walletTitle;
   /**
    * amount is text, not a number, so the caller formats it, for example "150.00". No arithmetic
    * or range check happens here.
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
   @SerializedName("status")
   private String status;
   @SerializedName("terminalID")
   private String terminalIdAlt;
   @SerializedName("ipimeNO")
   private String ipimeNo;
   @SerializedName("nickName")
   private String nickName;
   @SerializedName("emailId")
   private String emailId;
   @SerializedName("dob")
   private String dob;
   @SerializedName("gender")
   private String gender;
   @SerializedName("occupation")
   private String occupation;
   @SerializedName("fatherName")
   private String fatherName;
   @SerializedName("motherName")
   private String motherName;
   @SerializedName("productId")
   private String productId;
   @SerializedName("productName")
   private String productName;
   @SerializedName("effectiveDate")
   private String effectiveDate;
   @SerializedName("expiryDate")
   private String expiryDate;
   @SerializedName("mfsStatus")
   private String mfsStatus;
   /**
    * resCode and resMsg are settable like any other field. They default to "" and are sent whether
    * or not the caller sets them.
    */
   @SerializedName("resCode")
   private String resCode;
   @SerializedName("resMsg")
   private String resMsg;
   @SerializedName("kycreqId")
   private String kycreqId;
   @SerializedName("mfsCode")
   private String mfsCode;
   /**
    * fromdate and todate are independent strings. Nothing here parses them or checks that fromdate
    * comes before todate.
    */
   @SerializedName("fromdate")
   private String fromdate;
   @SerializedName("todate")
   private String todate;
   /**
    * clientData has no initializer and the constructor skips it, so it is null on a new instance.
    * Under Gson's default settings it is left out of the JSON until setClientData gives it a
    * non-null value.
    */
   @SerializedName("clientData")
   private String clientData;

   /**
    * Setters replace the field with the argument as given. null is accepted and makes that key
    * disappear from Gson's default output.
    */
   public final void setRemarks(String remarks) {
      this.remarks = remarks;
   }

   public final void setResCode(String resCode) {
      this.resCode = resCode;
   }

   public final void setResMsg(String resMsg) {
      this.resMsg = resMsg;
   }

   public final void setSessionId(String sessionId) {
      this.sessionId = sessionId;
   }

   public final void setSourceAc(String sourceAc) {
      this.sourceAc = sourceAc;
   }

   public final void setSourceAcTitle(String sourceAcTitle) {
      this.sourceAcTitle = sourceAcTitle;
   }

   public final void setStatus(String status) {
      this.status = status;
   }

   public final void setTerminalIdAlt(String terminalIdAlt) {
      this.terminalIdAlt = terminalIdAlt;
   }

   public final void setTerminalId(String terminalId) {
      this.terminalId = terminalId;
   }

   public final void setTodate(String todate) {
      this.todate = todate;
   }

   public final void setClientData(String clientData) {
      this.clientData = clientData;
   }

   public final void setWalletNo(String walletNo) {
      this.walletNo = walletNo;
   }

   public final void setWalletTitle(String walletTitle) {
      this.walletTitle = walletTitle;
   }

   /**
    * Returns the last value passed to setAuthorization, or "" on a new instance, since the
    * constructor empties the field.
    */
   public final String getAuthorization() {
      return this.authorization;
   }

   public final void setAccountNo(String accountNo) {
      this.accountNo = accountNo;
   }

   public final void setAmount(String amount) {
      this.amount = amount;
   }

   public final void setAuthorization(String authorization) {
      this.authorization = authorization;
   }

   public final void setCompanyCode(String companyCode) {
      this.companyCode = companyCode;
   }

   public final void setDob(String dob) {
      this.dob = dob;
   }

   public final void setEffectiveDate(String effectiveDate) {
      this.effectiveDate = effectiveDate;
   }

   public final void setEmailId(String emailId) {
      this.emailId = emailId;
   }

   public final void setExpiryDate(String expiryDate) {
      this.expiryDate = expiryDate;
   }

   public final void setFatherName(String fatherName) {
      this.fatherName = fatherName;
   }

   public final void setFromdate(String fromdate) {
      this.fromdate = fromdate;
   }

   public final void setGender(String gender) {
      this.gender = gender;
   }

   public final void setImei(String imei) {
      this.imei = imei;
   }

   public final void setIpimeNo(String ipimeNo) {
      this.ipimeNo = ipimeNo;
   }

   public final void setKycreqId(String kycreqId) {
      this.kycreqId = kycreqId;
   }

   public final void setMailId(String mailId) {
      this.mailId = mailId;
   }

   public final void setMfsCode(String mfsCode) {
      this.mfsCode = mfsCode;
   }

   public final void setMfsStatus(String mfsStatus) {
      this.mfsStatus = mfsStatus;
   }

   public final void setMfsType(String mfsType) {
      this.mfsType = mfsType;
   }

   public final void setMotherName(String motherName) {
      this.motherName = motherName;
   }

   public final void setNickName(String nickName) {
      this.nickName = nickName;
   }

   public final void setOccupation(String occupation) {
      this.occupation = occupation;
   }

   public final void setOperationMode(String operationMode) {
      this.operationMode = operationMode;
   }

   public final void setOtp(String otp) {
      this.otp = otp;
   }

   public final void setProductId(String productId) {
      this.productId = productId;
   }

   public final void setProductName(String productName) {
      this.productName = productName;
   }

   /**
    * The constructor runs before any setter and gives every listed field the "" value, so JSON
    * from a fresh instance contains all those keys with empty strings. A field added to the class
    * needs a line here too. Otherwise it starts as null and is dropped from the JSON under Gson's
    * defaults.
    */
   public MfsRequest() {
      this.terminalId = "";
      this.imei = "";
      this.mailId = "";
      this.sessionId = "";
      this.authorization = "";
      this.companyCode = "";
      this.accountNo = "";
      this.operationMode = "";
      this.mfsType = "";
      this.walletNo = "";
      this.walletTitle = "";
      this.amount = "";
      this.sourceAc = "";
      this.sourceAcTitle = "";
      this.otp = "";
      this.remarks = "";
      this.status = "";
      this.terminalIdAlt = "";
      this.ipimeNo = "";
      this.nickName = "";
      this.emailId = "";
      this.dob = "";
      this.gender = "";
      this.occupation = "";
      this.fatherName = "";
      this.motherName = "";
      this.productId = "";
      this.productName = "";
      this.effectiveDate = "";
      this.expiryDate = "";
      this.mfsStatus = "";
      this.resCode = "";
      this.resMsg = "";
      this.kycreqId = "";
      this.mfsCode = "";
      this.fromdate = "";
      this.todate = "";
   }
}
