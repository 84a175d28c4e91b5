/*
 * Has the same three keys, defaults and null checks as LoanCalcInput, so equal values give the
 * same JSON from either type. Gson still treats the two as unrelated classes.
 */
package app.request;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class LoanCalcInputAlt {
    @SerializedName("rate")
    private String rate = "";

    @SerializedName("time")
    private String time = "";

    @SerializedName("principal")
    private String principal = "";

    public final String getPrincipal() {
        return this.principal;
    }

    public final String getRate() {
        return this.rate;
    }

    public final String getTime() {
        return this.time;
    }

    public final void setPrincipal(String str) {
        // A null argument throws here before the field is touched, leaving the earlier value in
        // place.
        Intrinsics.checkNotNull(str, "<set-?>");
        this.principal = str;
    }

    public final void setRate(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.rate = str;
    }

    public final void setTime(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.time = str;
    }
}
