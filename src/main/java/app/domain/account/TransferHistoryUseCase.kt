/*
 * Wraps the repository's single transfer history request in a cold Flow whose result is a Resource
 * of CommonProcedureDto rather than a list. On collection it calls repository.transHistory with
 * the supplied header and TransferRequest, emits Success with the DTO when the call returns, and
 * otherwise maps the caught exception through ErrorMapper into an Error whose message field
 * repeats the mapper's message.
 */
package app.domain.account

import resource.Resource2 as Resource
import app.data.repository.AccountRepository
import app.core.util.ErrorMapper
import retrofit2.HttpException
import app.request.TransferRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Holds no state besides the injected repository, so one instance can serve repeated calls, each
 * returning a fresh flow.
 */
class TransferHistoryUseCase @Inject constructor(
    private val repository: AccountRepository
) {
    fun fetchTransferHistory(
        header: Map<String, String>,
        accountRequestModel: TransferRequest
    ): Flow<Resource<CommonProcedureDto>> = flow {
        try {
            val result = repository.transHistory(header, accountRequestModel)
            emit(Resource.Success(result))
        } catch (e: HttpException) {
            // HttpException is caught before the more general IOException and Exception branches.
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
            // Network failures reach the caller in the same Error shape as HTTP errors, so only
            // the mapped payload tells them apart.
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
