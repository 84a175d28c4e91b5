package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * One row of the activity log screen, copied from the login history: where and when the login came
 * from.
 */
data class LogListDto(
    val loginFrom: String = "",
    val imei: String = "",
    val appVersion: String = "",
    val deviceInfo: String = "",
    val loginDate: String = ""
)
