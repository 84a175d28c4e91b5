package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * Reply of the forgot password / user id verification: outCode "0" on success, the message, and
 * the user id once forgot user id is confirmed by OTP.
 */
data class ForgotModelDto(
    val outCode: String?,
    val outMessage: String?,
    val userId: String?
)
