/*
 * Two suspend OTP calls, one for transactions and one for cards. Both take a header map and an
 * ActivationRequest and return an OtpDto.
 */
package app.repository

import app.request.ActivationRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OtpDto

interface OtpRepository {
    suspend fun sentTransactionOtp(header: Map<String, String>, otpRequestModel: ActivationRequest): OtpDto

    suspend fun doCardOtp(header: Map<String, String>, otpRequestModel: ActivationRequest): OtpDto
}
