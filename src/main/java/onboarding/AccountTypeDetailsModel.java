/*
 * Read-only reply object: no constructor or setter writes the three private fields, so only the
 * JSON parser fills them. Each getter returns its field as parsed, possibly null.
 */
package onboarding;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the profession list of account opening, as the server sends it: code, short name
 * and details. Filled by Gson; a missing key leaves its field null.
 */
public final class AccountTypeDetailsModel {
    /**
     * This annotation fixes the JSON key, so renaming the Java field does not change which key it
     * reads.
     */
    @SerializedName("accountTypeCode")
    private String accountTypeCode;

    @SerializedName("accountTypeShortName")
    private String accountTypeShortName;

    @SerializedName("accountTypeDetails")
    private String accountTypeDetails;

    public final String getAccountTypeCode() {
        return this.accountTypeCode;
    }

    public final String getAccountTypeShortName() {
        return this.accountTypeShortName;
    }

    public final String getAccountTypeDetails() {
        return this.accountTypeDetails;
    }
}
