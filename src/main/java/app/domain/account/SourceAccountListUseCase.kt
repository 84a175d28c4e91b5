/*
 * Turns the repository's source account list request into a cold Flow of Resource, so callers
 * observe a Success carrying the list of SourceAccountListDto or an Error derived through
 * ErrorMapper. The request runs inside the flow builder on each collection, and every failure
 * branch builds its Error the same way, differing only in which exception type it caught.
 */
package app.domain.account

import resource.Resource2 as Resource
import app.data.repository.AccountRepository
import app.core.util.ErrorMapper
import retrofit2.HttpException
import app.request.TransferRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SourceAccountListUseCase @Inject constructor(
    private val repository: AccountRepository
) {
    fun fetchSourceAccountList(
        header: Map<String, String>,
        accountRequestModel: TransferRequest
    ): Flow<Resource<List<SourceAccountListDto>>> = flow {
        try {
            // An empty list from the repository is still reported as Success; emptiness is left
            // for the caller to handle.
            val result = repository.sourceAccountList(header, accountRequestModel)
            emit(Resource.Success(result))
        } catch (e: HttpException) {
            // The ErrorMapper result supplies both the message and the error object, so the two
            // stay consistent.
            val errorResponse = ErrorMapper(e)
            emit(
                Resource.Error(
                    message = errorResponse.message,
                    error = errorResponse
                )
            )
        } catch (e: IOException) {
            // Handle other exceptions like network errors
            val unknownErrorResponse = ErrorMapper(e)
            emit(
                Resource.Error(
                    message = unknownErrorResponse.message,
                    error = unknownErrorResponse
                )
            )
        } catch (e: Exception) {
            val unknownErrorResponse = ErrorMapper(e)
            emit(
                Resource.Error(
                    message = unknownErrorResponse.message,
                    error = unknownErrorResponse
                )
            )
        }
    }
}
