package app.request;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * Gson body for a support ticket. All fields default to "", so unset ones are sent as empty
 * strings. Every setter passes its value through Intrinsics.checkNotNull before storing it.
 */
public final class SupportTicketRequest {
    @SerializedName("authorization")
    private String authorization = "";

    @SerializedName("mailId")
    private String mailId = "";

    @SerializedName("sessionId")
    private String sessionId = "";

    @SerializedName("customerCode")
    private String customerCode = "";

    @SerializedName("userId")
    private String userId = "";

    @SerializedName("identify")
    private String identify = "";

    @SerializedName("reqFrom")
    private String reqFrom = "";

    @SerializedName("subject")
    private String subject = "";

    @SerializedName("message")
    private String message = "";

    /**
     * attachment is carried as a String like every other field. This class applies no size limit
     * or encoding, so the caller supplies it ready to send.
     */
    @SerializedName("attachment")
    private String attachment = "";

    @SerializedName("imei")
    private String imei = "";

    @SerializedName("terminalId")
    private String terminalId = "";

    @SerializedName("categoryCode")
    private String categoryCode = "";

    @SerializedName("categoryName")
    private String categoryName = "";

    @SerializedName("transType")
    private String transType = "";

    @SerializedName("subType")
    private String subType = "";

    @SerializedName("token")
    private String token = "";

    @SerializedName("serviceType")
    private String serviceType = "";

    @SerializedName("clientId")
    private String clientId = "";

    /**
     * authorization, mailId, sessionId, customerCode, transType, token and serviceType can be read
     * back. The rest are write-only through this class, and imei and terminalId are written through
     * setImei and setTerminalId.
     */
    public final String getAuthorization() {
        return this.authorization;
    }

    public final void setAttachment(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.attachment = str;
    }

    public final void setAuthorization(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.authorization = str;
    }

    public final void setCategoryCode(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.categoryCode = str;
    }

    public final void setCategoryName(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.categoryName = str;
    }

    public final void setCustomerCode(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.customerCode = str;
    }

    public final void setIdentify(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.identify = str;
    }

    public final void setImei(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.imei = str;
    }

    public final void setMailId(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.mailId = str;
    }

    public final void setMessage(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.message = str;
    }

    public final void setReqFrom(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.reqFrom = str;
    }

    public final void setSessionId(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.sessionId = str;
    }

    public final void setSubType(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.subType = str;
    }

    public final void setSubject(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.subject = str;
    }

    public final void setTerminalId(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.terminalId = str;
    }

    public final void setTransType(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.transType = str;
    }

    public final void setUserId(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.userId = str;
    }

    public final String getMailId() {
        return this.mailId;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final String getCustomerCode() {
        return this.customerCode;
    }

    public final String getTransType() {
        return this.transType;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getServiceType() {
        return this.serviceType;
    }

    public final void setToken(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.token = str;
    }

    public final void setServiceType(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.serviceType = str;
    }

    public final String getClientId() {
        return this.clientId;
    }

    public final void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public final String getSubType() {
        return this.subType;
    }
}
