package app.request;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * Request body for a password change. All fields start as "" and the setters refuse null, so every
 * key below is always present in the JSON. Nothing here compares newPassword with confirmPassword;
 * both are sent exactly as given.
 */
public final class ChangePasswordRequest {
   @SerializedName("mailId")
    private String mailId = "";
   @SerializedName("sessionId")
    private String sessionId = "";
   @SerializedName("oldPassword")
    private String oldPassword = "";
   @SerializedName("authorization")
    private String authorization = "";
   @SerializedName("newPassword")
    private String newPassword = "";
   @SerializedName("confirmPassword")
    private String confirmPassword = "";
   /**
    * expiredDays is a String like the rest, and this class enforces no numeric range on it.
    */
   @SerializedName("expiredDays")
    private String expiredDays = "";

    public final String getAuthorization() {
        return this.authorization;
    }

    public final void setAuthorization(String authorization) {
        Intrinsics.checkNotNullParameter(authorization, "<set-?>");
        this.authorization = authorization;
    }

    public final void setConfirmPassword(String confirmPassword) {
        Intrinsics.checkNotNullParameter(confirmPassword, "<set-?>");
        this.confirmPassword = confirmPassword;
    }

    public final void setExpiredDays(String expiredDays) {
        Intrinsics.checkNotNullParameter(expiredDays, "<set-?>");
        this.expiredDays = expiredDays;
    }

    public final void setMailId(String mailId) {
        Intrinsics.checkNotNullParameter(mailId, "<set-?>");
        this.mailId = mailId;
    }

    public final void setNewPassword(String newPassword) {
        Intrinsics.checkNotNullParameter(newPassword, "<set-?>");
        this.newPassword = newPassword;
    }

    public final void setOldPassword(String oldPassword) {
        Intrinsics.checkNotNullParameter(oldPassword, "<set-?>");
        this.oldPassword = oldPassword;
    }

    public final void setSessionId(String sessionId) {
        Intrinsics.checkNotNullParameter(sessionId, "<set-?>");
        this.sessionId = sessionId;
    }
}
