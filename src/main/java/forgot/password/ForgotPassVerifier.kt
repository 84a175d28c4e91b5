/*
 * Wraps a password-reset verification call in a cold Flow that emits Loading, then either Success
 * with the repository's response or Error with a message from ErrorMapper.
 */
package forgot.password

import resource.Resource2 as Resource
import app.core.util.ErrorMapper
import app.request.CustomerRequest
import app.repository.ForgotRepository
import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ForgotModelDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject

class ForgotPassVerifier @Inject constructor(private val forgotRepository: ForgotRepository) {

    fun verify(header: Map<String, String>, forgotRequestModel: CustomerRequest): Flow<Resource<ForgotModelDto?>> =
        flow{
            // Nothing runs until the flow is collected, and each collection repeats the request.
            try {
                emit(Resource.Loading())
                val response = forgotRepository.forgotPassInfoVerify(header, forgotRequestModel)
                emit(Resource.Success(response))
            } catch (e: HttpException) {
                emit(Resource.Error(ErrorMapper.toErrorResponse(e).message))
            } catch (e: IOException) {
                emit(Resource.Error(ErrorMapper.toErrorResponse(e).message))
            } catch (e: Exception) {
                // Handle general exceptions
                emit(Resource.Error(ErrorMapper.toErrorResponse(e).message))
            }
        }

}
