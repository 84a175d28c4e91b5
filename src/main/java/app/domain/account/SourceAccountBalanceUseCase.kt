/*
 * Wraps the repository's source account balance lookup in a cold Flow that reports either a
 * Success holding the balance DTO or an Error whose message and payload come from ErrorMapper
 * applied to the thrown exception. Nothing runs until the flow is collected, and each collection
 * repeats the repository call with the same header and request.
 */
package app.domain.account

import resource.Resource2 as Resource
import app.data.repository.AccountRepository
import app.core.util.ErrorMapper
import retrofit2.HttpException
import app.request.TransferRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountBalanceDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SourceAccountBalanceUseCase @Inject constructor(
    private val repository: AccountRepository
) {
    /**
     * The header map and TransferRequest are handed to the repository unchanged; no validation or
     * copying happens here.
     */
    fun fetchSourceAccountBalance(
        header: Map<String, String>,
        accountRequestModel: TransferRequest
    ): Flow<Resource<SourceAccountBalanceDto>> = flow {
        try {
            val result = repository.SourceAccountBalance(header, accountRequestModel)
            emit(Resource.Success(result))
        } catch (e: HttpException) {
            // HttpException is matched here first, before the broader IOException and Exception
            // branches.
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
            // Exception comes last so it only receives failures the HttpException and IOException
            // branches did not take, and any such failure still ends as an Error item rather than
            // escaping to the collector.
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
