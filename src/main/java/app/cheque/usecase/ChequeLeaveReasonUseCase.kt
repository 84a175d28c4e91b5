/*
 * Fetches the list of cheque leave reasons through the repository and exposes the call as a cold
 * Flow of Resource2 states. A collector sees Loading, then Success with the list or Error with the
 * message that ErrorMapper builds from HttpException, IOException or any other exception.
 */
package app.cheque.usecase

import repository.ChequeRepository
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ChequeResponseDto
import retrofit2.HttpException
import app.request.TransferRequest
import app.core.util.ErrorMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2

class ChequeLeaveReasonUseCase @Inject constructor(
    private val chequeRepository: ChequeRepository
) {
    /**
     * The request is passed to the repository unchanged, and the call runs again on every
     * collection.
     */
    operator fun invoke(header: Map<String, String>, accountRequestModel: TransferRequest): Flow<Resource2<List<ChequeResponseDto>>> = flow {
        try {
            emit(Resource2.Loading())

            val result = chequeRepository.chequeLeaveReason(header, accountRequestModel)
            emit(Resource2.Success(result))
        } catch (e: HttpException) {
            val errorResponse = ErrorMapper.toErrorResponse(e)
            emit(Resource2.Error(message = errorResponse.message))
        } catch (e: IOException) {
            val errorResponse = ErrorMapper.toErrorResponse(e)
            emit(Resource2.Error(message = errorResponse.message))
        } catch (e: Exception) {
            val errorResponse = ErrorMapper.toErrorResponse(e)
            emit(Resource2.Error(message = errorResponse.message))
        }
    }
}
