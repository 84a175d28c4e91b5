/*
 * Holds seven mutable string fields for a credit card last-statement request. Every field starts
 * as an empty string and can change only through its setter, which refuses null. Getters therefore
 * never return null, even for an instance that was never filled in. No setter checks the format or
 * content of a value.
 */
package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard;

import kotlin.jvm.internal.Intrinsics;

public final class CreditCardLastStatementReqM {
    /**
     * With these empty-string defaults, a field that was never set reads back as an empty string
     * rather than null.
     */
    private String authorization = "";
    private String fullPan = "";
    private String expaireDate = "";
    private String cardType = "";
    private String mailId = "";
    private String sessionId = "";
    private String comments = "";

    public final String getAuthorization() {
        return this.authorization;
    }

    public final String getCardType() {
        return this.cardType;
    }

    public final String getComments() {
        return this.comments;
    }

    public final String getExpaireDate() {
        return this.expaireDate;
    }

    public final String getFullPan() {
        return this.fullPan;
    }

    public final String getMailId() {
        return this.mailId;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    /**
     * Each setter runs Intrinsics.k on the new value before storing it. Getters return the stored value
     * as is.
     */
    public final void setAuthorization(String str) {
        // When str is null, checkNotNullParameter throws before the assignment, so the previous
        // value stays in place. "<set-?>" is the parameter name Kotlin reports in that exception
        // for setter arguments.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.authorization = str;
    }

    public final void setCardType(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.cardType = str;
    }

    public final void setComments(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.comments = str;
    }

    public final void setExpaireDate(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.expaireDate = str;
    }

    public final void setFullPan(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.fullPan = str;
    }

    public final void setMailId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.mailId = str;
    }

    public final void setSessionId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.sessionId = str;
    }
}
