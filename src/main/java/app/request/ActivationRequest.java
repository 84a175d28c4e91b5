package app.request;

import com.google.gson.annotations.SerializedName;

/**
 * All seven keys use camelCase names that match their fields. Each defaults to "", so an unset
 * field is sent as an empty string rather than omitted.
 */
public final class ActivationRequest {
   @SerializedName("mailId")
   private String mailId = "";
   @SerializedName("sessionId")
   private String sessionId = "";
   @SerializedName("authorization")
   private String authorization = "";
   @SerializedName("actFlg")
   private String actFlg = "";
   @SerializedName("userId")
   private String userId = "";
   @SerializedName("mobileNumber")
   private String mobileNumber = "";
   @SerializedName("customerCode")
   private String customerCode = "";

   /**
    * Authorization is the only value that can be read back. The other fields can only be set, as
    * in the other request bodies that carry authorization.
    */
   public final String getAuthorization() {
      return this.authorization;
   }

   public final void setActFlg(String actFlg) {
      this.actFlg = actFlg;
   }

   public final void setAuthorization(String authorization) {
      this.authorization = authorization;
   }

   public final void setCustomerCode(String customerCode) {
      this.customerCode = customerCode;
   }

   public final void setMailId(String mailId) {
      this.mailId = mailId;
   }

   public final void setMobileNumber(String mobileNumber) {
      this.mobileNumber = mobileNumber;
   }

   public final void setSessionId(String sessionId) {
      this.sessionId = sessionId;
   }

   public final void setUserId(String userId) {
      this.userId = userId;
   }
}
