/*
 * Packs login credentials and device details into a Gson-serialized JSON object, each under its
 * @SerializedName key. Every field defaults to "" and is written only through the setters; nothing
 * reads the fields back except Gson's reflection.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public final class LoginRequest {
   @SerializedName("userId")
   private String userId = "";
   /**
    * The wire key for password is the annotation string, not the field name. Renaming the field
    * therefore leaves the JSON unchanged, while editing the annotation changes the key.
    */
   @SerializedName("passowrd")
   private String password = "";
   @SerializedName("appVersion")
   private String appVersion = "";
   @SerializedName("serverMac")
   private String serverMac = "";
   @SerializedName("clientMac")
   private String clientMac = "";
   @SerializedName("authUser")
   private String authUser = "";
   @SerializedName("authPassword")
   private String authPassword = "";
   @SerializedName("os")
   private String os = "";
   @SerializedName("imei")
   private String imei = "";
   @SerializedName("deviceInfo")
   private String deviceInfo = "";
   @SerializedName("requestFrom")
   private String requestFrom = "";
   @SerializedName("requestType")
   private String requestType = "";
   @SerializedName("versionCode")
   private String versionCode = "";
   /**
    * fingerflg carries text, not a boolean, so any flag value must be passed as a string.
    */
   @SerializedName("fingerflg")
   private String fingerflg = "";

   /**
    * Setters store what they receive with no trimming or checks. A null argument leaves the field
    * null, which Gson omits by default.
    */
   public final void setAppVersion(String appVersion) {
      this.appVersion = appVersion;
   }

   public final void setAuthPassword(String authPassword) {
      this.authPassword = authPassword;
   }

   public final void setAuthUser(String authUser) {
      this.authUser = authUser;
   }

   public final void setClientMac(String clientMac) {
      this.clientMac = clientMac;
   }

   public final void setDeviceInfo(String deviceInfo) {
      this.deviceInfo = deviceInfo;
   }

   public final void setFingerflg(String fingerflg) {
      this.fingerflg = fingerflg;
   }

   public final void setImei(String imei) {
      this.imei = imei;
   }

   public final void setPassword(String password) {
      this.password = password;
   }

   public final void setRequestFrom(String requestFrom) {
      this.requestFrom = requestFrom;
   }

   public final void setRequestType(String requestType) {
      this.requestType = requestType;
   }

   public final void setServerMac(String serverMac) {
      this.serverMac = serverMac;
   }

   public final void setUserId(String userId) {
      this.userId = userId;
   }

   public final void setVersionCode(String versionCode) {
      this.versionCode = versionCode;
   }
}
