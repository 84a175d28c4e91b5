/*
 * Turns the repository's card OTP request into a use case whose outcome arrives as a Resource2
 * value rather than a thrown exception. The repository is injected, and callers invoke the
 * instance with a header map and an ActivationRequest, then collect the returned flow.
 */
package usecase.otp

import retrofit2.HttpException
import app.core.util.ErrorMapper
import resource.Resource2
import app.request.ActivationRequest
import app.repository.OtpRepository
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OtpDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CardOtp @Inject constructor(
    private val otpRepository: OtpRepository
) {
    /**
     * Cold flow: the repository call runs again on every collection, and each collection emits
     * exactly one Resource2, either Success or Error.
     */
    operator fun invoke(header: Map<String, String>, otpRequestModel: ActivationRequest): Flow<Resource2<OtpDto>> {
        return flow {
            try {
                // The suspending call sits inside the flow builder, so whatever it throws lands in
                // the catches below and is not rethrown to the collector.
                val response = otpRepository.doCardOtp(header, otpRequestModel)
                emit(Resource2.Success(response))
            } catch (e: HttpException) {
                val errorResponse = ErrorMapper.toErrorResponse(e)
                // On failure the data slot is null because no OtpDto exists; the mapped response
                // is passed whole alongside its message.
                emit(Resource2.Error(errorResponse.message, null, errorResponse))
            } catch (e: IOException) {
                val errorResponse = ErrorMapper.toErrorResponse(e)
                emit(Resource2.Error(errorResponse.message, null, errorResponse))
            } catch (e: Exception) {
                // Any other failure is mapped into the same Error shape, so the flow emits one
                // value instead of ending with an exception.
                val errorResponse = ErrorMapper.toErrorResponse(e)
                emit(Resource2.Error(errorResponse.message, null, errorResponse))
            }
        }
    }
}
