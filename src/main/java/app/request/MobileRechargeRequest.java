/*
 * Holds one mobile recharge call for Gson to serialize: source account, amount, operator code,
 * prePostCode, target mobile number, password and remarks, plus mail, session and authorization
 * values. Each of the eleven fields starts as an empty string and has a setter that rejects null.
 * Only authorization has a getter, and the rest reach the JSON through Gson reading the private
 * fields.
 */
package app.request;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class MobileRechargeRequest {
   @SerializedName("mailId")
    private String mailId = "";
   @SerializedName("sessionId")
    private String sessionId = "";
   @SerializedName("authorization")
    private String authorization = "";
   @SerializedName("companyCode")
    private String companyCode = "";
   /**
    * The key is the short sourceAc while the field and setter say sourceAccount. Any code that
    * builds or reads this JSON by hand must use sourceAc.
    */
   @SerializedName("sourceAc")
    private String sourceAccount = "";
   /**
    * The amount stays text: setAmount("50") sends "amount":"50", and this class applies no minimum
    * or maximum.
    */
   @SerializedName("amount")
    private String amount = "";
   @SerializedName("mobileOperatorCode")
    private String mobileOperatorCode = "";
   @SerializedName("prePostCode")
    private String prePostCode = "";
   @SerializedName("mobileNumber")
    private String mobileNumber = "";
   @SerializedName("password")
    private String password = "";
   @SerializedName("remarks")
    private String remarks = "";

    /**
     * Returns "" until setAuthorization is called, and never null through that setter.
     */
    public final String getAuthorization() {
        return this.authorization;
    }

    public final void setAmount(String amount) {
        Intrinsics.checkNotNullParameter(amount, "<set-?>");
        this.amount = amount;
    }

    public final void setAuthorization(String authorization) {
        Intrinsics.checkNotNullParameter(authorization, "<set-?>");
        this.authorization = authorization;
    }

    public final void setCompanyCode(String companyCode) {
        Intrinsics.checkNotNullParameter(companyCode, "<set-?>");
        this.companyCode = companyCode;
    }

    public final void setMailId(String mailId) {
        Intrinsics.checkNotNullParameter(mailId, "<set-?>");
        this.mailId = mailId;
    }

    public final void setMobileNumber(String mobileNumber) {
        Intrinsics.checkNotNullParameter(mobileNumber, "<set-?>");
        this.mobileNumber = mobileNumber;
    }

    public final void setMobileOperatorCode(String mobileOperatorCode) {
        Intrinsics.checkNotNullParameter(mobileOperatorCode, "<set-?>");
        this.mobileOperatorCode = mobileOperatorCode;
    }

    public final void setPassword(String password) {
        Intrinsics.checkNotNullParameter(password, "<set-?>");
        this.password = password;
    }

    public final void setPrePostCode(String prePostCode) {
        Intrinsics.checkNotNullParameter(prePostCode, "<set-?>");
        this.prePostCode = prePostCode;
    }

    public final void setRemarks(String remarks) {
        Intrinsics.checkNotNullParameter(remarks, "<set-?>");
        this.remarks = remarks;
    }

    public final void setSessionId(String sessionId) {
        Intrinsics.checkNotNullParameter(sessionId, "<set-?>");
        this.sessionId = sessionId;
    }

    public final void setSourceAccount(String sourceAccount) {
        // Writes the field that Gson sends under sourceAc.
        Intrinsics.checkNotNullParameter(sourceAccount, "<set-?>");
        this.sourceAccount = sourceAccount;
    }
}
