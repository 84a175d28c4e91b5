/*
 * Runs the two device re-registration calls, each in its own cold flow with the same shape:
 * Loading, then the reply or an Error message. Coroutine cancellation is rethrown in both. Nothing
 * here links the two calls, so the caller must collect the OTP flow first and pass its own
 * OtpRequest to the second call.
 */
package registration

import app.core.util.ErrorMapper
import app.request.ActivationRequest
import app.request.OtpRequest
import cd.ReRegistrationRepository
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OtpDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ReRegistrationDto
import resource.Resource2 as Resource
import retrofit2.HttpException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Re-registers this device: the OTP first, then the request carrying it. Each cold flow
 * emits Loading, then one Success or one Error.
 */
class ReRegistrationUseCase @Inject constructor(
    private val repository: ReRegistrationRepository
) {
    fun sentDeviceReRegistrationOtp(header: Map<String, String>, requestModel: ActivationRequest): Flow<Resource<OtpDto>> = flow {
        try {
            // Loading precedes the call, so the collector can show progress before the OTP request
            // goes out.
            emit(Resource.Loading())
            val otp = repository.sentDeviceReRegistrationOtp(header, requestModel)
            emit(Resource.Success(otp))
        } catch (e: HttpException) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: IOException) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: CancellationException) {
            // Kept above catch Exception so that cancelling the collector ends the flow; placed
            // below it, cancellation would be swallowed and emitted as an Error.
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        }
    }

    fun deviceReRegistrationRequest(header: Map<String, String>, requestModel: OtpRequest): Flow<Resource<ReRegistrationDto>> = flow {
        try {
            emit(Resource.Loading())
            // The reply is emitted as Success without being inspected; only an exception thrown by
            // the repository becomes Error.
            val result = repository.deviceReRegistrationRequest(header, requestModel)
            emit(Resource.Success(result))
        } catch (e: HttpException) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: IOException) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: CancellationException) {
            // Same rule as in the OTP flow: cancellation passes through, while every other failure
            // is reduced to ErrorMapper.map(e).message.
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        }
    }
}
