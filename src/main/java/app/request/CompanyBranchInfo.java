/*
 * Holds four identifier strings that Gson maps under the keys "mailid", "sessionId", "companyid"
 * and "branchid", with a getter and a setter for each.
 */
package app.request;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * Gson request body. Fields default to "", and setters pass each value through Intrinsics.checkNotNull
 * before storing it.
 */
public final class CompanyBranchInfo {
    /**
     * The key is "mailid", all lower case, unlike the field mailId. Gson reads only the annotated
     * spelling, so JSON carrying "mailId" leaves this field at "".
     */
    @SerializedName("mailid")
    private String mailId = "";

    @SerializedName("sessionId")
    private String sessionId = "";

    /**
     * "companyid" and "branchid" are lower case too, while "sessionId" keeps its capital I.
     */
    @SerializedName("companyid")
    private String companyId = "";

    @SerializedName("branchid")
    private String branchId = "";

    public final String getMailId() {
        return this.mailId;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final String getCompanyId() {
        return this.companyId;
    }

    public final String getBranchId() {
        return this.branchId;
    }

    public final void setBranchId(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.branchId = str;
    }

    public final void setCompanyId(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.companyId = str;
    }

    public final void setMailId(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.mailId = str;
    }

    public final void setSessionId(String str) {
        Intrinsics.checkNotNull(str, "<set-?>");
        this.sessionId = str;
    }
}
