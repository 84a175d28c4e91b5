/*
 * Holds the parameters of an account verification call as strings that Gson writes into a JSON
 * object, each under the key in its @SerializedName rather than under its Java name. Callers fill
 * it only through the setters. There are no getters, so the values are read back only by Gson's
 * reflection. Every field starts as "", so a value the caller never sets is sent as an empty
 * string instead of being left out.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public final class AccountVerifyRequest {
   /**
    * Keys here are all lower case, for example terminalid and sessionid. The JSON key comes from
    * the annotation string, so renaming the Java field keeps the wire key, but editing the
    * annotation changes it.
    */
   @SerializedName("terminalid")
   private String terminalId = "";
   @SerializedName("ipimeino")
   private String ipimeiNo = "";
   @SerializedName("sessionid")
   private String sessionId = "";
   @SerializedName("otp")
   private String otp = "";
   @SerializedName("actnum")
   private String accountNo = "";
   @SerializedName("mobileno")
   private String mobileNumber = "";
   @SerializedName("nid")
   private String nid = "";
   @SerializedName("web")
   private String web = "";
   @SerializedName("app")
   private String app = "";
   @SerializedName("confirmflg")
   private String confirmFlag = "";
   @SerializedName("dob")
   private String dob = "";
   @SerializedName("mailid")
   private String mailId = "";
   @SerializedName("userid")
   private String userId = "";
   @SerializedName("image")
   private String image = "";

   /**
    * Setters store the argument as given, with no check. A null argument replaces the "" default,
    * and under Gson's default settings a null field is left out of the JSON rather than sent
    * empty.
    */
   public final void setAccountNo(String accountNo) {
      this.accountNo = accountNo;
   }

   public final void setApp(String app) {
      this.app = app;
   }

   public final void setConfirmFlag(String confirmFlag) {
      this.confirmFlag = confirmFlag;
   }

   public final void setDob(String dob) {
      this.dob = dob;
   }

   public final void setImage(String image) {
      this.image = image;
   }

   public final void setIpimeiNo(String ipimeiNo) {
      this.ipimeiNo = ipimeiNo;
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

   public final void setWeb(String web) {
      this.web = web;
   }
}
