/*
 * Gathers the string values of one commission payment call for Gson to serialize, each under its
 * @SerializedName key. Fields begin as empty strings, and every setter present null-checks its
 * argument first, so no field becomes null through a setter. authorization is the only value
 * readable through a getter. The rest reach the JSON only because Gson reads the private fields
 * directly.
 */
package app.request;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class CommissionPaymentRequest {
   @SerializedName("authorization")
    private String authorization = "";
   @SerializedName("terminalId")
    private String terminalId = "";
   @SerializedName("imei")
    private String imei = "";
   @SerializedName("mailId")
    private String mailId = "";
   @SerializedName("sessionId")
    private String sessionId = "";
   @SerializedName("companyCode")
    private String companyCode = "";
   @SerializedName("sourceAccount")
    private String sourceAccount = "";
   /**
    * amount and commission are independent strings. With amount "1000" and commission "15", both
    * are sent as given, and nothing here adds, subtracts or checks one against the other.
    */
   @SerializedName("amount")
    private String amount = "";
   @SerializedName("customerCode")
    private String customerCode = "";
   /**
    * orderId has no format rule here, and the empty default is sent if setOrderId is never called.
    */
   @SerializedName("orderId")
    private String orderId = "";
   @SerializedName("otp")
    private String otp = "";
   @SerializedName("remarks")
    private String remarks = "";
   @SerializedName("commission")
    private String commission = "";
   @SerializedName("operationMode")
    private String operationMode = "";

    public final String getAuthorization() {
        return this.authorization;
    }

    public final void setAmount(String amount) {
        // Throws on null before assigning; an empty string still passes.
        Intrinsics.checkNotNullParameter(amount, "<set-?>");
        this.amount = amount;
    }

    public final void setAuthorization(String authorization) {
        Intrinsics.checkNotNullParameter(authorization, "<set-?>");
        this.authorization = authorization;
    }

    public final void setCommission(String commission) {
        Intrinsics.checkNotNullParameter(commission, "<set-?>");
        this.commission = commission;
    }

    public final void setCompanyCode(String companyCode) {
        Intrinsics.checkNotNullParameter(companyCode, "<set-?>");
        this.companyCode = companyCode;
    }

    public final void setCustomerCode(String customerCode) {
        Intrinsics.checkNotNullParameter(customerCode, "<set-?>");
        this.customerCode = customerCode;
    }

    public final void setMailId(String mailId) {
        Intrinsics.checkNotNullParameter(mailId, "<set-?>");
        this.mailId = mailId;
    }

    public final void setOperationMode(String operationMode) {
        Intrinsics.checkNotNullParameter(operationMode, "<set-?>");
        this.operationMode = operationMode;
    }

    public final void setOrderId(String orderId) {
        Intrinsics.checkNotNullParameter(orderId, "<set-?>");
        this.orderId = orderId;
    }

    public final void setOtp(String otp) {
        Intrinsics.checkNotNullParameter(otp, "<set-?>");
        this.otp = otp;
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
        Intrinsics.checkNotNullParameter(sourceAccount, "<set-?>");
        this.sourceAccount = sourceAccount;
    }
}
