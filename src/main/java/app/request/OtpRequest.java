/*
 * Carries an OTP check for Gson to serialize: authorization, imei, user id, session id, the OTP
 * itself and an operation mode. Each value is a string that starts empty and is set through a
 * setter that rejects null.
 */
package app.request;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class OtpRequest {
    private String authorization = "";
   @SerializedName("imei")
    private String imei = "";
   @SerializedName("userId")
    private String userId = "";
   @SerializedName("sessionId")
    private String sessionId = "";
   /**
    * Stored as a string, so leading zeros survive: "012345" is sent as written, where a numeric
    * type would drop the zero.
    */
   @SerializedName("otp")
    private String otp = "";
   @SerializedName("operationMode")
    private String operationMode = "";

    public final String getAuthorization() {
        return this.authorization;
    }

    public final void setAuthorization(String str) {
        // Throws on null before assigning, so a failed call leaves the earlier authorization in
        // place.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.authorization = str;
    }

    public final void setImei(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.imei = str;
    }

    public final void setOperationMode(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.operationMode = str;
    }

    public final void setOtp(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.otp = str;
    }

    public final void setSessionId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.sessionId = str;
    }

    public final void setUserId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.userId = str;
    }
}
