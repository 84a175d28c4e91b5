package otp

import usecase.otp.CardOtp
import usecase.otp.SendTransOtp

/**
 * The OTP use cases, in the order the DI module passes them.
 */
data class OtpUseCase(
    val transOtp: SendTransOtp,
    val cardOtp: CardOtp
)
