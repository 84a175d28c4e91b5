/*
 * Carries the parameters of an activation call as a Gson-serialized JSON object. Unlike most of
 * the request classes here, it also has getters for several fields, such as mailId, sessionId,
 * customerCode, requestCode and companyCode, so code can read a value back after setting it.
 * Fields without a getter, such as authCode, cardNumber or imei, are reached only through Gson's
 * reflection when the object is written out.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

/**
 * All keys use camelCase names that match their fields. Each defaults to "", so an unset
 * field is sent as an empty string rather than omitted.
 */
public final class ActivationRequest {
   @SerializedName("mailId")
   private String mailId = "";
   @SerializedName("sessionId")
   private String sessionId = "";
   /**
    * authorization is the one field whose getter and setter both sit at the top of the class. It
    * is written into the JSON body like any other field.
    */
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
   @SerializedName("transType")
   private String transType = "";
   @SerializedName("validator")
   private String validator = "";
   @SerializedName("authCode")
   private String authCode = "";
   @SerializedName("imei")
   private String imei = "";
   @SerializedName("companyCode")
   private String companyCode = "";
   /**
    * accountNo and accountNumber are separate fields under separate keys. Setting one leaves the
    * other at "", so both keys appear in the output, and the caller must fill each one it wants to
    * carry a value.
    */
   @SerializedName("accountNo")
   private String accountNo = "";
   @SerializedName("accountNumber")
   private String accountNumber = "";
   /**
    * cardNumber has a setter but no getter, so once set it can only be seen in the serialized
    * JSON.
    */
   @SerializedName("cardNumber")
   private String cardNumber = "";
   @SerializedName("requestCode")
   private String requestCode = "";
   @SerializedName("requestToken")
   private String requestToken = "";
   @SerializedName("clientId")
   private String clientId = "";

   /**
    * Every value can be read back, so Kotlin callers can set the fields as properties.
    */
   public final String getAuthorization() {
      return this.authorization;
   }

   /**
    * Each setter overwrites its field without checks. A null argument replaces the "" default, and
    * Gson by default then drops that key instead of sending an empty string.
    */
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

   /**
    * Each getter returns the field's current value, which is "" until the matching setter runs.
    */
   public final String getMailId() {
      return this.mailId;
   }

   public final String getSessionId() {
      return this.sessionId;
   }

   public final String getCustomerCode() {
      return this.customerCode;
   }

   public final String getUserId() {
      return this.userId;
   }

   public final String getMobileNumber() {
      return this.mobileNumber;
   }

   public final String getActFlg() {
      return this.actFlg;
   }

   /**
    * requestCode, requestToken and clientId can be read back as well as set, so a caller can copy
    * them into another request object after filling this one.
    */
   public final String getRequestCode() {
      return this.requestCode;
   }

   public final String getRequestToken() {
      return this.requestToken;
   }

   public final String getClientId() {
      return this.clientId;
   }

   public final void setTransType(String transType) {
      this.transType = transType;
   }

   public final void setValidator(String validator) {
      this.validator = validator;
   }

   public final void setAuthCode(String authCode) {
      this.authCode = authCode;
   }

   public final void setImei(String imei) {
      this.imei = imei;
   }

   public final void setCompanyCode(String companyCode) {
      this.companyCode = companyCode;
   }

   public final void setAccountNo(String accountNo) {
      this.accountNo = accountNo;
   }

   public final void setAccountNumber(String accountNumber) {
      this.accountNumber = accountNumber;
   }

   public final void setCardNumber(String cardNumber) {
      this.cardNumber = cardNumber;
   }

   public final void setRequestCode(String requestCode) {
      this.requestCode = requestCode;
   }

   public final void setRequestToken(String requestToken) {
      this.requestToken = requestToken;
   }

   public final void setClientId(String clientId) {
      this.clientId = clientId;
   }

    public final String getCompanyCode() {
        return this.companyCode;
    }
}
