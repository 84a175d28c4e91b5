package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * Reply of an OTP request: outCode and the message to show. Both default to "".
 */
data class OtpDto(
    val outCode: String = "",
    val outMessage: String = ""
)
