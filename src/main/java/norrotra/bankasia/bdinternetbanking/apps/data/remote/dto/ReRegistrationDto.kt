/*
 * Maps a JSON result with outCode and outMessage keys; either field may be null.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ReRegistrationDto(
    @SerializedName("outCode")
    var outCode: String?,
    @SerializedName("outMessage")
    var outMessage: String?
)
