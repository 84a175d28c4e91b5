/*
 * Carries the parameters of an NID check as a Gson-serialized JSON object. It uses lower-case keys
 * such as terminalid and actnum, the same ones the account verify request uses. Fields start as ""
 * and are set only through the setters; there are no getters.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public final class NidVerifyRequest {
   @SerializedName("terminalid")
   private String terminalId = "";
   @SerializedName("ipimeino")
   private String ipimeiNo = "";
   @SerializedName("sessionid")
   private String sessionId = "";
   @SerializedName("actnum")
   private String accountNo = "";
   @SerializedName("mobileno")
   private String mobileNumber = "";
   @SerializedName("nid")
   private String nid = "";
   @SerializedName("dob")
   private String dob = "";
   @SerializedName("userid")
   private String userId = "";
   /**
    * image, like every field, is a String, so any picture must already be turned into text before
    * setImage.
    */
   @SerializedName("image")
   private String image = "";

   public final void setAccountNo(String accountNo) {
      this.accountNo = accountNo;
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

   public final void setMobileNumber(String mobileNumber) {
      this.mobileNumber = mobileNumber;
   }

   public final void setNid(String nid) {
      this.nid = nid;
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
