/*
 * Wraps a user photo upload as a JSON object for Gson. The photo travels as the userPhoto string
 * together with its size and extension, next to mailId, sessionId and authorization. Fields
 * default to "", and only authorization can be read back.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public final class PhotoUploadRequest {
   @SerializedName("authorization")
   private String authorization = "";
   @SerializedName("mailId")
   private String mailId = "";
   @SerializedName("sessionId")
   private String sessionId = "";
   @SerializedName("userPhoto")
   private String userPhoto = "";
   /**
    * fileSize is a string, so the caller converts the size to text, for example "20480". Nothing
    * compares it with the length of userPhoto.
    */
   @SerializedName("fileSize")
   private String fileSize = "";
   @SerializedName("fileExtn")
   private String fileExtn = "";

   public final String getAuthorization() {
      return this.authorization;
   }

   public final void setAuthorization(String authorization) {
      this.authorization = authorization;
   }

   public final void setFileExtn(String fileExtn) {
      this.fileExtn = fileExtn;
   }

   public final void setFileSize(String fileSize) {
      this.fileSize = fileSize;
   }

   public final void setMailId(String mailId) {
      this.mailId = mailId;
   }

   public final void setSessionId(String sessionId) {
      this.sessionId = sessionId;
   }

   public final void setUserPhoto(String userPhoto) {
      this.userPhoto = userPhoto;
   }
}
