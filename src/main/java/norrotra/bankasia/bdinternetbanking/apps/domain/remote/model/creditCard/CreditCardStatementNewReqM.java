/*
 * Holds six mutable string fields for a credit card statement request, covering the card number, a
 * count and a from/to time range along with authorization and comments. All of them start as empty
 * strings. Setters refuse null but perform no other validation.
 */
package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard;

import kotlin.jvm.internal.Intrinsics;

public final class CreditCardStatementNewReqM {
    private String authorization = "";
    private String fullPan = "";
    /**
     * count, fromTime and toTime are kept as strings. No numeric check and no ordering check, such
     * as fromTime preceding toTime, is made in this class.
     */
    private String count = "";
    private String fromTime = "";
    private String toTime = "";
    private String comments = "";

    public final String getAuthorization() {
        return this.authorization;
    }

    public final String getComments() {
        return this.comments;
    }

    public final String getCount() {
        return this.count;
    }

    public final String getFromTime() {
        return this.fromTime;
    }

    public final String getFullPan() {
        return this.fullPan;
    }

    public final String getToTime() {
        return this.toTime;
    }

    public final void setAuthorization(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.authorization = str;
    }

    public final void setComments(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.comments = str;
    }

    public final void setCount(String str) {
        // Only null is rejected; a value such as "abc" or "" is stored as given.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.count = str;
    }

    public final void setFromTime(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.fromTime = str;
    }

    public final void setFullPan(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.fullPan = str;
    }

    public final void setToTime(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.toTime = str;
    }
}
