/*
 * Device re-registration calls: the request call takes an OtpRequest and answers with a
 * ReRegistrationDto, while the OTP call takes an ActivationRequest and answers with an OtpDto.
 */
package cd

import app.request.ActivationRequest
import app.request.OtpRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OtpDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ReRegistrationDto

interface ReRegistrationRepository {
    suspend fun deviceReRegistrationRequest(header: Map<String, String>, requestModel: OtpRequest): ReRegistrationDto

    suspend fun sentDeviceReRegistrationOtp(header: Map<String, String>, requestModel: ActivationRequest): OtpDto
}
