package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * A push notification as kept on the device: its title and body.
 */
data class NotificationDataModel(
    val title: String?,
    val body: String?
)
