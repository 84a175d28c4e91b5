/*
 * Holds the string values of one card payment call as a mutable object that Gson turns into JSON.
 * Callers fill it through the setters, and the @SerializedName string on each field, not the field
 * name, becomes the JSON key. Every field starts as an empty string, so a field no caller sets
 * still goes out as an empty value rather than being absent. Six setters reject null through a
 * Kotlin null check, and the rest store whatever they are given, null included. The getters only
 * read values back, since Gson reads the private fields directly.
 */
package app.request;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * There is no constructor logic and no validation beyond the null checks. Every value, amounts and
 * dates included, is a String, so setAmount("150.00") is sent as "amount":"150.00", a JSON string
 * rather than a number, and formatting is left to the caller.
 */
public final class CardPaymentRequest {
   /**
    * mailId, sessionId, authorization, terminalId, ipimeNo and cardNumber are the fields whose
    * setters reject null, so once set through a setter they keep a non-null value. A rejected call
    * throws before assigning and leaves the old value in place.
    */
   @SerializedName("mailId")
    private String mailId = "";
   @SerializedName("sessionId")
    private String sessionId = "";
   @SerializedName("authorization")
    private String authorization = "";
   /**
    * The key ends in upper-case ID while the field ends in Id. JSON keys are case-sensitive and
    * Gson sends the annotation string, so only editing that string changes the wire name.
    */
   @SerializedName("terminalID")
    private String terminalId = "";
   /**
    * Key ipimeNO and field ipimeNo differ only in letter case; as with terminalID, the annotation
    * string is what goes out.
    */
   @SerializedName("ipimeNO")
    private String ipimeNo = "";
   @SerializedName("cardNumber")
    private String cardNumber = "";
   @SerializedName("otp")
    private String otp = "";
   @SerializedName("operationMode")
    private String operationMode = "";
   @SerializedName("cardTypeCode")
    private String cardTypeCode = "";
   @SerializedName("cardTitle")
    private String cardTitle = "";
   @SerializedName("expireDate")
    private String expireDate = "";
   @SerializedName("currencyCode")
    private String currencyCode = "";
   @SerializedName("address")
    private String address = "";
   @SerializedName("email")
    private String email = "";
   @SerializedName("city")
    private String city = "";
   @SerializedName("zipCode")
    private String zipCode = "";
   @SerializedName("status")
    private String status = "";
   @SerializedName("mobileNumber")
    private String mobileNumber = "";
   @SerializedName("amount")
    private String amount = "";
   @SerializedName("customerCode")
    private String customerCode = "";
   @SerializedName("sourceCardNo")
    private String sourceCardNo = "";
   /**
    * The key writes tag55 in lower case, unlike the field name, so renaming the field alone has no
    * effect on the JSON.
    */
   @SerializedName("merchantTipsAmounttag55")
    private String merchantTipsAmountTag55 = "";
   @SerializedName("companyCode")
    private String companyCode = "";
   /**
    * setCvv2 has no null check, so setCvv2(null) stores null. With Gson's default settings a null
    * field is left out of the JSON entirely rather than sent as an empty string.
    */
   @SerializedName("cvv2")
    private String cvv2 = "";
   @SerializedName("merchantCurrencyCode")
    private String merchantCurrencyCode = "";
   /**
    * This is one of four snake_case keys here (merchant_card_no, merchant_billing_no,
    * merchant_customer_id, merchant_referce_id) among mostly camelCase keys. Each must be copied
    * letter for letter wherever the JSON is built or matched.
    */
   @SerializedName("merchant_card_no")
    private String merchantCardNo = "";
   @SerializedName("merchantIdTag26")
    private String merchantIdTag26 = "";
   /**
    * sendermobileNo and senderemail keep a lower-case letter after sender, while senderCity,
    * senderAddress and senderZipCode use camel case. The key strings are sent exactly as written.
    */
   @SerializedName("sendermobileNo")
    private String senderMobileNo = "";
   @SerializedName("senderemail")
    private String senderEmail = "";
   /**
    * Fields ending in Tag62, like those ending in Tag26 and Tag55, are flat string fields with the
    * suffix kept in the key; nothing here groups them into a nested JSON object.
    */
   @SerializedName("billNumberTag62")
    private String billNumberTag62 = "";
   @SerializedName("mobileNumberTag62")
    private String mobileNumberTag62 = "";
   @SerializedName("storeLabelTag62")
    private String storeLabelTag62 = "";
   @SerializedName("loyaltyNumberTag62")
    private String loyaltyNumberTag62 = "";
   /**
    * The key refereceLabelTag62 is spelled differently from the field referenceLabelTag62.
    * setReferenceLabelTag62 writes this field, and Gson emits the key as spelled in the
    * annotation.
    */
   @SerializedName("refereceLabelTag62")
    private String referenceLabelTag62 = "";
   @SerializedName("purposeTag62")
    private String purposeTag62 = "";
   @SerializedName("merchantCategoryCode")
    private String merchantCategoryCode = "";
   @SerializedName("merchantName")
    private String merchantName = "";
   @SerializedName("merchantCountryCode")
    private String merchantCountryCode = "";
   @SerializedName("merchantCity")
    private String merchantCity = "";
   @SerializedName("remarks")
    private String remarks = "";
   @SerializedName("customerClientId")
    private String customerClientId = "";
   @SerializedName("destType")
    private String destType = "";
   @SerializedName("sourceType")
    private String sourceType = "";
   /**
    * Key acqurerIdTag26 and field acquirerIdTag26 differ in spelling, and the annotation decides
    * what is sent.
    */
   @SerializedName("acqurerIdTag26")
    private String acquirerIdTag26 = "";
   @SerializedName("terminalLabelTag62")
    private String terminalLabelTag62 = "";
   @SerializedName("merchantTaxTag62")
    private String merchantTaxTag62 = "";
   @SerializedName("merchantChannelTag62")
    private String merchantChannelTag62 = "";
   @SerializedName("additionalTag62")
    private String additionalTag62 = "";
   @SerializedName("customerLabelTag62")
    private String customerLabelTag62 = "";
   @SerializedName("pid")
    private String pid = "";
   /**
    * Two fields map to keys that differ only in case: regid here and regId further down. Because
    * JSON keys are case-sensitive, Gson sends both, filled by setRegistrationId and setRegId
    * respectively, and setting one leaves the other untouched.
    */
   @SerializedName("regid")
    private String registrationId = "";
   @SerializedName("merchantPostalCode")
    private String merchantPostalCode = "";
   @SerializedName("merchant_billing_no")
    private String merchantBillingNo = "";
   @SerializedName("merchant_customer_id")
    private String merchantCustomerId = "";
   @SerializedName("merchant_referce_id")
    private String merchantReferenceId = "";
   @SerializedName("senderCity")
    private String senderCity = "";
   @SerializedName("senderAddress")
    private String senderAddress = "";
   @SerializedName("senderZipCode")
    private String senderZipCode = "";
   @SerializedName("cardType")
    private String cardType = "";
   /**
    * This field is separate from registrationId. getRegistrationId reads that field, not this one,
    * even though both keys match apart from case.
    */
   @SerializedName("regId")
    private String regId = "";
   @SerializedName("purchaseIdentifier")
    private String purchaseIdentifier = "";
   @SerializedName("secondaryId")
    private String secondaryId = "";

    /**
     * Like most setters here, it assigns the argument as given, null included, with no trimming or
     * format check.
     */
    public final void setMerchantCity(String str) {
        this.merchantCity = str;
    }

    public final void setMerchantCountryCode(String str) {
        this.merchantCountryCode = str;
    }

    public final void setMerchantCurrencyCode(String str) {
        this.merchantCurrencyCode = str;
    }

    public final void setMerchantIdTag26(String str) {
        this.merchantIdTag26 = str;
    }

    public final void setMerchantName(String str) {
        this.merchantName = str;
    }

    public final void setMerchantPostalCode(String str) {
        this.merchantPostalCode = str;
    }

    public final void setMerchantTaxTag62(String str) {
        this.merchantTaxTag62 = str;
    }

    public final void setMerchantTipsAmountTag55(String str) {
        this.merchantTipsAmountTag55 = str;
    }

    public final void setMerchantBillingNo(String str) {
        this.merchantBillingNo = str;
    }

    public final void setMerchantCardNo(String str) {
        this.merchantCardNo = str;
    }

    public final void setMerchantCustomerId(String str) {
        this.merchantCustomerId = str;
    }

    public final void setMerchantReferenceId(String str) {
        this.merchantReferenceId = str;
    }

    public final void setMobileNumber(String str) {
        this.mobileNumber = str;
    }

    public final void setMobileNumberTag62(String str) {
        this.mobileNumberTag62 = str;
    }

    public final void setOperationMode(String str) {
        this.operationMode = str;
    }

    public final void setOtp(String str) {
        this.otp = str;
    }

    public final void setPid(String str) {
        this.pid = str;
    }

    public final void setPurchaseIdentifier(String str) {
        this.purchaseIdentifier = str;
    }

    public final void setPurposeTag62(String str) {
        this.purposeTag62 = str;
    }

    public final void setReferenceLabelTag62(String str) {
        this.referenceLabelTag62 = str;
    }

    public final void setRegId(String str) {
        this.regId = str;
    }

    public final void setRegistrationId(String str) {
        this.registrationId = str;
    }

    public final void setRemarks(String str) {
        this.remarks = str;
    }

    public final void setSecondaryId(String str) {
        this.secondaryId = str;
    }

    public final void setSenderAddress(String str) {
        this.senderAddress = str;
    }

    public final void setSenderCity(String str) {
        this.senderCity = str;
    }

    /**
     * Returns "" until setAuthorization runs. Since that setter rejects null, the value seen here
     * is never null for an object built through the setters.
     */
    public final String getAuthorization() {
        return this.authorization;
    }

    public final void setSenderZipCode(String str) {
        this.senderZipCode = str;
    }

    public final void setAcquirerIdTag26(String str) {
        this.acquirerIdTag26 = str;
    }

    public final void setSenderEmail(String str) {
        this.senderEmail = str;
    }

    public final void setAdditionalTag62(String str) {
        this.additionalTag62 = str;
    }

    public final void setSenderMobileNo(String str) {
        this.senderMobileNo = str;
    }

    public final void setAddress(String str) {
        this.address = str;
    }

    public final void setSessionId(String str) {
        // Throws when str is null, before the assignment. "<set-?>" is only the parameter name
        // placed in the exception message.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.sessionId = str;
    }

    public final void setAmount(String str) {
        // Stores the amount text unchanged, so "150" and "150.00" produce different payloads, and
        // any rounding must happen before this call.
        this.amount = str;
    }

    public final void setSourceType(String str) {
        this.sourceType = str;
    }

    public final void setAuthorization(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.authorization = str;
    }

    public final void setStatus(String str) {
        this.status = str;
    }

    public final void setBillNumberTag62(String str) {
        this.billNumberTag62 = str;
    }

    public final void setStoreLabelTag62(String str) {
        this.storeLabelTag62 = str;
    }

    public final void setCardNumber(String str) {
        // Rejects null like setSessionId, but an empty string still passes, so a card number of ""
        // is accepted and sent.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.cardNumber = str;
    }

    public final void setSourceCardNo(String str) {
        // Unlike setCardNumber, this setter lets null through, so sourceCardNo can end up null.
        this.sourceCardNo = str;
    }

    public final void setTerminalId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.terminalId = str;
    }

    public final void setCardTitle(String str) {
        this.cardTitle = str;
    }

    public final void setTerminalLabelTag62(String str) {
        this.terminalLabelTag62 = str;
    }

    public final void setCardType(String str) {
        this.cardType = str;
    }

    public final void setZipCode(String str) {
        this.zipCode = str;
    }

    public final void setCardTypeCode(String str) {
        this.cardTypeCode = str;
    }

    public final void setCity(String str) {
        this.city = str;
    }

    public final void setCompanyCode(String str) {
        this.companyCode = str;
    }

    public final void setCurrencyCode(String str) {
        this.currencyCode = str;
    }

    public final void setCustomerClientId(String str) {
        this.customerClientId = str;
    }

    public final void setCustomerCode(String str) {
        this.customerCode = str;
    }

    public final void setCustomerLabelTag62(String str) {
        this.customerLabelTag62 = str;
    }

    public final void setCvv2(String str) {
        this.cvv2 = str;
    }

    public final void setDestType(String str) {
        this.destType = str;
    }

    public final void setEmail(String str) {
        this.email = str;
    }

    public final void setExpireDate(String str) {
        this.expireDate = str;
    }

    public final void setIpimeNo(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.ipimeNo = str;
    }

    public final void setLoyaltyNumberTag62(String str) {
        this.loyaltyNumberTag62 = str;
    }

    public final void setMailId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.mailId = str;
    }

    public final void setMerchantCategoryCode(String str) {
        this.merchantCategoryCode = str;
    }

    public final void setMerchantChannelTag62(String str) {
        this.merchantChannelTag62 = str;
    }

    /**
     * These getters return the stored reference unchanged. For fields whose setters skip the null
     * check, such as getOtp after setOtp(null), the result can be null.
     */
    public final String getMailId() { return this.mailId; }
    public final String getSessionId() { return this.sessionId; }
    public final String getTerminalId() { return this.terminalId; }
    public final String getIpimeNo() { return this.ipimeNo; }
    public final String getCardNumber() { return this.cardNumber; }
    public final String getOtp() { return this.otp; }
    public final String getOperationMode() { return this.operationMode; }
    public final String getCardTypeCode() { return this.cardTypeCode; }
    public final String getCardTitle() { return this.cardTitle; }
    public final String getExpireDate() { return this.expireDate; }
    public final String getCurrencyCode() { return this.currencyCode; }
    public final String getAddress() { return this.address; }
    public final String getEmail() { return this.email; }
    public final String getCity() { return this.city; }
    public final String getZipCode() { return this.zipCode; }
    public final String getStatus() { return this.status; }
    public final String getMobileNumber() { return this.mobileNumber; }
    public final String getPid() { return this.pid; }
    /**
     * Reads the field sent under regid; the field behind the regId key is a different one.
     */
    public final String getRegistrationId() { return this.registrationId; }
}
