/*
 * Bundles authorization, user id, customer code, a melvaVo value, a reference number and an email
 * as strings for Gson to serialize, each under its @SerializedName key. Every setter null-checks
 * its argument, and every field starts empty. Only authorization can be read back through a
 * getter.
 */
package app.request;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class MelvaVoRequest {
   @SerializedName("authorization")
    private String authorization = "";
   @SerializedName("userId")
    private String userId = "";
   @SerializedName("customerCode")
    private String customerCode = "";
   /**
    * Passed through as a plain string under the key melvaVo. The setter checks only for null, so
    * "" is accepted.
    */
   @SerializedName("melvaVo")
    private String melvaVo = "";
   @SerializedName("referenceNo")
    private String referenceNo = "";
   @SerializedName("email")
    private String email = "";

    public final String getAuthorization() {
        return this.authorization;
    }

    public final void setAuthorization(String authorization) {
        Intrinsics.checkNotNullParameter(authorization, "<set-?>");
        this.authorization = authorization;
    }

    public final void setCustomerCode(String customerCode) {
        Intrinsics.checkNotNullParameter(customerCode, "<set-?>");
        this.customerCode = customerCode;
    }

    public final void setEmail(String email) {
        Intrinsics.checkNotNullParameter(email, "<set-?>");
        this.email = email;
    }

    public final void setReferenceNo(String referenceNo) {
        Intrinsics.checkNotNullParameter(referenceNo, "<set-?>");
        this.referenceNo = referenceNo;
    }

    public final void setMelvaVo(String melvaVo) {
        // Throws on null before the assignment, keeping the earlier value.
        Intrinsics.checkNotNullParameter(melvaVo, "<set-?>");
        this.melvaVo = melvaVo;
    }

    public final void setUserId(String userId) {
        Intrinsics.checkNotNullParameter(userId, "<set-?>");
        this.userId = userId;
    }
}
