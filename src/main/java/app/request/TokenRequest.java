/*
 * Sends a token together with its customerCode, deviceId and tokenFrom as a Gson-serialized JSON
 * object. Each field starts as "" and changes only through its setter.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public final class TokenRequest {
   @SerializedName("customerCode")
   private String customerCode = "";
   @SerializedName("deviceId")
   private String deviceId = "";
   @SerializedName("token")
   private String token = "";
   @SerializedName("tokenFrom")
   private String tokenFrom = "";

   public final void setCustomerCode(String customerCode) {
      this.customerCode = customerCode;
   }

   public final void setDeviceId(String deviceId) {
      this.deviceId = deviceId;
   }

   public final void setToken(String token) {
      this.token = token;
   }

   public final void setTokenFrom(String tokenFrom) {
      this.tokenFrom = tokenFrom;
   }
}
