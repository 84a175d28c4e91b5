/*
 * A Gson request body of seven string fields, each bound by @SerializedName to a key equal to its
 * field name, with plain getters and setters. Gson reads the fields directly, so renaming a field
 * leaves its JSON key unchanged.
 */
package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of the service on/off check: which service (actType, actCode, serviceId) of which
 * company (compCode) the user wants. Every field starts as "", so each key is always sent.
 */
public final class ServiceOnOfReq {
    /**
     * The "" default means an unset key goes out as an empty string. If a setter is given null,
     * the value is replaced, and since Gson by default leaves out null fields, that key then drops
     * out of the body.
     */
    @SerializedName("mailId")
    private String mailId = "";

    @SerializedName("sessionId")
    private String sessionId = "";

    @SerializedName("compCode")
    private String compCode = "";

    @SerializedName("actType")
    private String actType = "";

    @SerializedName("actCode")
    private String actCode = "";

    @SerializedName("serviceId")
    private String serviceId = "";

    /**
     * authorization is written into the JSON body along with the other fields; nothing marks it
     * transient.
     */
    @SerializedName("authorization")
    private String authorization = "";

    public final String getMailId() {
        return this.mailId;
    }

    public final void setMailId(String str) {
        this.mailId = str;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final void setSessionId(String str) {
        this.sessionId = str;
    }

    public final String getCompCode() {
        return this.compCode;
    }

    public final void setCompCode(String str) {
        this.compCode = str;
    }

    public final String getActType() {
        return this.actType;
    }

    public final void setActType(String str) {
        this.actType = str;
    }

    public final String getActCode() {
        return this.actCode;
    }

    public final void setActCode(String str) {
        this.actCode = str;
    }

    public final String getServiceId() {
        return this.serviceId;
    }

    public final void setServiceId(String str) {
        this.serviceId = str;
    }

    public final String getAuthorization() {
        return this.authorization;
    }

    public final void setAuthorization(String str) {
        this.authorization = str;
    }
}
