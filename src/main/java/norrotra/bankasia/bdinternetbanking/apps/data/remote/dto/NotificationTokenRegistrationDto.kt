package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * Reply of the push-token registration: outCode "0" on success, and the message.
 */
data class NotificationTokenRegistrationDto(
    val outCode: String?,
    val outMessage: String?
)
