/*
 * Fetches the transfer history list for a TransferRequest and exposes it as a cold Flow of
 * Resource wrapping List<TransferHistoryDto>. Collecting the flow triggers
 * repository.transHistoryList with the given header; a returned list becomes Success, while an
 * HttpException, IOException or any other Exception is converted by ErrorMapper into an Error
 * carrying the mapper's message and the mapper result itself.
 */
package app.domain.account

import resource.Resource2 as Resource
import app.data.repository.AccountRepository
import app.core.util.ErrorMapper
import retrofit2.HttpException
import app.request.TransferRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TransferHistoryDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TransferHistoryListUseCase @Inject constructor(
    private val repository: AccountRepository
) {
    fun fetchTransferHistoryList(
        header: Map<String, String>,
        accountRequestModel: TransferRequest
    ): Flow<Resource<List<TransferHistoryDto>>> = flow {
        try {
            // If this call throws, the Success emit below is skipped and control moves to the
            // matching catch branch.
            val result = repository.transHistoryList(header, accountRequestModel)
            emit(Resource.Success(result))
        } catch (e: HttpException) {
            // HttpException is handled before the broader IOException and Exception branches.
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
            // Reached only by exceptions that are neither HttpException nor IOException, giving
            // the flow an Error item instead of letting them propagate.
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
