/*
 * Sends the new-user request from a cold flow that emits Loading first, then the result. HTTP,
 * connection and other failures are turned into Error messages. Coroutine cancellation is the one
 * exception passed on instead of emitted.
 */
package registration

import app.core.util.ErrorMapper
import app.request.AccountVerifyRequest
import cd.NewUserRequestRepository
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import resource.Resource2 as Resource
import retrofit2.HttpException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The new app-banking user request. Cold flow: Loading, then one Success or one Error.
 */
class NewUserRequestUseCase @Inject constructor(
    private val repository: NewUserRequestRepository
) {
    fun newUserRequest(header: Map<String, String>, requestModel: AccountVerifyRequest): Flow<Resource<CommonProcedureDto>> = flow {
        try {
            // Loading is emitted before the request, so a collector sees it even when the call
            // fails at once.
            emit(Resource.Loading())
            val response = repository.newUserRequest(header, requestModel)
            emit(Resource.Success(response))
        } catch (e: HttpException) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: IOException) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: CancellationException) {
            // This branch must stay above catch Exception. Rethrowing lets cancellation of the
            // collecting coroutine stop the flow; catching it would instead try to emit an Error
            // after cancellation.
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        }
    }
}
