/*
 * Collects the string values of one card transfer call for Gson to serialize, with each
 * @SerializedName string as the JSON key. Fields start as empty strings, and every setter in this
 * class runs a Kotlin null check first, so values set through the setters are never null. The
 * getters read fields back for other code, while Gson reads the private fields directly and needs
 * neither getters nor setters.
 */
package app.request;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class CardTransferRequest {
   @SerializedName("authorization")
    private String authorization = "";
   @SerializedName("mailId")
    private String mailId = "";
   @SerializedName("sessionId")
    private String sessionId = "";
   @SerializedName("cusCode")
    private String cusCode = "";
   /**
    * requestDate is a free-form string. This class does no date parsing, so the caller decides its
    * format.
    */
   @SerializedName("requestDate")
    private String requestDate = "";
   @SerializedName("operationMode")
    private String operationMode = "";
   @SerializedName("code")
    private String code = "";
   /**
    * Several keys differ from the field names: this one and access_token and valridor_account_id
    * are snake_case. Gson uses the annotation string, so only that string decides the wire key.
    */
   @SerializedName("account_id")
    private String accountId = "";
   @SerializedName("access_token")
    private String accessToken = "";
   /**
    * The keys use shadin for the account and client id but shadhin for the card number, and
    * shadinCardclientId has a lower-case c. Each string is sent exactly as written.
    */
   @SerializedName("shadinCardFcAccount")
    private String shadinCardFcAccount = "";
   @SerializedName("shadinCardclientId")
    private String shadinCardClientId = "";
   @SerializedName("shadhinCardNumber")
    private String shadhinCardNumber = "";
   @SerializedName("amount")
    private String amount = "";
   @SerializedName("remarks")
    private String remarks = "";
   @SerializedName("password")
    private String password = "";
   /**
    * Typed as a String like every field here, so whatever the caller passes is sent as a JSON
    * string, never as a boolean or number.
    */
   @SerializedName("terimsCondition")
    private String terimsCondition = "";
   @SerializedName("valridor_account_id")
    private String valridorAccountId = "";
   @SerializedName("balanceId")
    private String balanceId = "";
   /**
    * refernceId matches the field name letter for letter, so renaming the field without touching
    * the annotation would still leave the key unchanged.
    */
   @SerializedName("refernceId")
    private String refernceId = "";

    /**
     * Returns the value from setAuthorization, or "" if that was never called. It is never null
     * through the setters.
     */
    public final String getAuthorization() {
        return this.authorization;
    }

    public final void setAccessToken(String accessToken) {
        // Every setter in this class starts with this check. A null argument throws before the
        // field is touched, so the earlier value stays.
        Intrinsics.checkNotNullParameter(accessToken, "<set-?>");
        this.accessToken = accessToken;
    }

    public final void setAccountId(String accountId) {
        Intrinsics.checkNotNullParameter(accountId, "<set-?>");
        this.accountId = accountId;
    }

    public final void setAmount(String amount) {
        // The amount stays a string, e.g. "2500.50", and is copied into the JSON unchanged; no
        // number parsing happens here.
        Intrinsics.checkNotNullParameter(amount, "<set-?>");
        this.amount = amount;
    }

    public final void setAuthorization(String authorization) {
        Intrinsics.checkNotNullParameter(authorization, "<set-?>");
        this.authorization = authorization;
    }

    public final void setBalanceId(String balanceId) {
        Intrinsics.checkNotNullParameter(balanceId, "<set-?>");
        this.balanceId = balanceId;
    }

    public final void setCode(String code) {
        Intrinsics.checkNotNullParameter(code, "<set-?>");
        this.code = code;
    }

    public final void setCusCode(String cusCode) {
        Intrinsics.checkNotNullParameter(cusCode, "<set-?>");
        this.cusCode = cusCode;
    }

    public final void setMailId(String mailId) {
        Intrinsics.checkNotNullParameter(mailId, "<set-?>");
        this.mailId = mailId;
    }

    public final void setOperationMode(String operationMode) {
        Intrinsics.checkNotNullParameter(operationMode, "<set-?>");
        this.operationMode = operationMode;
    }

    public final void setPassword(String password) {
        Intrinsics.checkNotNullParameter(password, "<set-?>");
        this.password = password;
    }

    public final void setValridorAccountId(String valridorAccountId) {
        Intrinsics.checkNotNullParameter(valridorAccountId, "<set-?>");
        this.valridorAccountId = valridorAccountId;
    }

    public final void setRefernceId(String refernceId) {
        Intrinsics.checkNotNullParameter(refernceId, "<set-?>");
        this.refernceId = refernceId;
    }

    public final void setRemarks(String remarks) {
        Intrinsics.checkNotNullParameter(remarks, "<set-?>");
        this.remarks = remarks;
    }

    public final void setRequestDate(String requestDate) {
        Intrinsics.checkNotNullParameter(requestDate, "<set-?>");
        this.requestDate = requestDate;
    }

    public final void setSessionId(String sessionId) {
        Intrinsics.checkNotNullParameter(sessionId, "<set-?>");
        this.sessionId = sessionId;
    }

    public final void setShadhinCardNumber(String shadhinCardNumber) {
        Intrinsics.checkNotNullParameter(shadhinCardNumber, "<set-?>");
        this.shadhinCardNumber = shadhinCardNumber;
    }

    public final void setShadinCardFcAccount(String shadinCardFcAccount) {
        Intrinsics.checkNotNullParameter(shadinCardFcAccount, "<set-?>");
        this.shadinCardFcAccount = shadinCardFcAccount;
    }

    public final void setShadinCardClientId(String shadinCardClientId) {
        Intrinsics.checkNotNullParameter(shadinCardClientId, "<set-?>");
        this.shadinCardClientId = shadinCardClientId;
    }

    public final void setTerimsCondition(String terimsCondition) {
        Intrinsics.checkNotNullParameter(terimsCondition, "<set-?>");
        this.terimsCondition = terimsCondition;
    }

    /**
     * These are plain reads of the fields. refernceId and requestDate have setters but no getter,
     * so they reach the JSON only through Gson's field serialization.
     */
    public final String getMailId() { return this.mailId; }
    public final String getSessionId() { return this.sessionId; }
    public final String getCusCode() { return this.cusCode; }
    public final String getOperationMode() { return this.operationMode; }
    public final String getCode() { return this.code; }
    public final String getAccountId() { return this.accountId; }
    public final String getAccessToken() { return this.accessToken; }
    public final String getShadinCardFcAccount() { return this.shadinCardFcAccount; }
    public final String getShadinCardClientId() { return this.shadinCardClientId; }
    public final String getShadhinCardNumber() { return this.shadhinCardNumber; }
    public final String getAmount() { return this.amount; }
    public final String getRemarks() { return this.remarks; }
    public final String getPassword() { return this.password; }
    public final String getTerimsCondition() { return this.terimsCondition; }
    public final String getValridorAccountId() { return this.valridorAccountId; }
    public final String getBalanceId() { return this.balanceId; }
}
