/*
 * Collects the customer details for one request as strings that Gson writes to JSON under the
 * camelCase keys named in @SerializedName. Values go in only through the setters and come out only
 * through Gson's reflection, since the class has no getters. Each field starts as "", so any value
 * a caller leaves unset is sent as an empty string.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public final class CustomerRequest {
   @SerializedName("terminalId")
   private String terminalId = "";
   @SerializedName("imei")
   private String imei = "";
   @SerializedName("userId")
   private String userId = "";
   @SerializedName("mobileNumber")
   private String mobileNumber = "";
   @SerializedName("nid")
   private String nid = "";
   @SerializedName("dob")
   private String dob = "";
   @SerializedName("sessionId")
   private String sessionId = "";
   @SerializedName("otp")
   private String otp = "";
   @SerializedName("operationMode")
   private String operationMode = "";
   @SerializedName("accountNo")
   private String accountNo = "";
   /**
    * image is a String like every other field, so picture data must already be converted to text
    * by the caller before setImage is called.
    */
   @SerializedName("image")
   private String image = "";
   @SerializedName("mailId")
   private String mailId = "";
   @SerializedName("companyCode")
   private String companyCode = "";
   /**
    * currentDate is plain text, and the class does no date handling. The caller supplies the
    * string exactly as it should appear in the JSON.
    */
   @SerializedName("currentDate")
   private String currentDate = "";
   @SerializedName("destType")
   private String destType = "";
   @SerializedName("bankType")
   private String bankType = "";

   /**
    * Each setter replaces its field with the argument unchanged. A null argument removes the ""
    * default, and with Gson's defaults that key is then omitted.
    */
   public final void setAccountNo(String accountNo) {
      this.accountNo = accountNo;
   }

   public final void setBankType(String bankType) {
      this.bankType = bankType;
   }

   public final void setCompanyCode(String companyCode) {
      this.companyCode = companyCode;
   }

   public final void setCurrentDate(String currentDate) {
      this.currentDate = currentDate;
   }

   public final void setDestType(String destType) {
      this.destType = destType;
   }

   public final void setDob(String dob) {
      this.dob = dob;
   }

   public final void setImage(String image) {
      this.image = image;
   }

   public final void setImei(String imei) {
      this.imei = imei;
   }

   public final void setMailId(String mailId) {
      this.mailId = mailId;
   }

   public final void setMobileNumber(String mobileNumber) {
      this.mobileNumber = mobileNumber;
   }

   public final void setNid(String nid) {
      this.nid = nid;
   }

   public final void setOperationMode(String operationMode) {
      this.operationMode = operationMode;
   }

   public final void setOtp(String otp) {
      this.otp = otp;
   }

   public final void setSessionId(String sessionId) {
      this.sessionId = sessionId;
   }

   public final void setTerminalId(String terminalId) {
      this.terminalId = terminalId;
   }

   public final void setUserId(String userId) {
      this.userId = userId;
   }
}
