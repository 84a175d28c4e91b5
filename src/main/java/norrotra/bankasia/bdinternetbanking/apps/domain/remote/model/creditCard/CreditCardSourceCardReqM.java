/*
 * Carries six mutable string fields for a credit card source-card request, among them the
 * authorization value and a session id. Each field begins as an empty string and changes only
 * through a setter that rejects null. An instance is therefore never left holding a null field. No
 * setter checks content or format.
 */
package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard;

import kotlin.jvm.internal.Intrinsics;

public final class CreditCardSourceCardReqM {
    private String authorization = "";
    private String terminalID = "";
    private String ipimeNO = "";
    private String mailId = "";
    private String sessionId = "";
    /**
     * sysDate is stored as plain text. Nothing in this class formats or parses it, so whatever
     * string the caller supplies is kept as given.
     */
    private String sysDate = "";

    public final String getAuthorization() {
        return this.authorization;
    }

    public final String getIpimeNO() {
        return this.ipimeNO;
    }

    public final String getMailId() {
        return this.mailId;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final String getSysDate() {
        return this.sysDate;
    }

    public final String getTerminalID() {
        return this.terminalID;
    }

    /**
     * Like every setter here, this one runs Intrinsics.k on the value before assigning it.
     */
    public final void setAuthorization(String str) {
        // A null str makes this throw before the assignment, leaving authorization unchanged.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.authorization = str;
    }

    public final void setIpimeNO(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.ipimeNO = str;
    }

    public final void setMailId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.mailId = str;
    }

    public final void setSessionId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.sessionId = str;
    }

    public final void setSysDate(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.sysDate = str;
    }

    public final void setTerminalID(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.terminalID = str;
    }
}
