package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * The customer's profile as the server holds it, or one entry of the login history
 * (userAccessList): the history entries fill the login fields, the profile reply the customer ones.
 */
data class CustomerBasicInfoDto(
    val outCode: String? = null,
    val outMessage: String? = null,
    val customerName: String? = null,
    val customerMobile: String? = null,
    val customerEmail: String? = null,
    val customerGender: String? = null,
    val customerAddress: String? = null,
    val loginFrom: String? = null,
    val imei: String? = null,
    val appVersion: String? = null,
    val deviceInfo: String? = null,
    val loginDate: String? = null
)
