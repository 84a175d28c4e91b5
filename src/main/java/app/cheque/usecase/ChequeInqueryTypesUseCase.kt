/*
 * Wraps ChequeRepository.chequeInqueryTypes in a flow of Resource2 states; on success the list of
 * ChequeResponseDto is emitted as received, and any thrown failure becomes an Error that carries
 * only a message.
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

/**
 * Fetches the leaf types a cheque status search can ask for. Cold flow: each collection repeats the request and emits Loading, then Success or Error.
 */
class ChequeInqueryTypesUseCase @Inject constructor(
    private val chequeRepository: ChequeRepository
) {
    /**
     * Nothing is sent when invoke is called; the request runs on collection, with the header map
     * and request passed through as given.
     */
    operator fun invoke(header: Map<String, String>, accountRequestModel: TransferRequest): Flow<Resource2<List<ChequeResponseDto>>> = flow {
        try {
            emit(Resource2.Loading())

            val result = chequeRepository.chequeInqueryTypes(header, accountRequestModel)
            emit(Resource2.Success(result))
        } catch (e: HttpException) {
            // An HTTP error response keeps only the message that ErrorMapper derives from it.
            val errorResponse = ErrorMapper.toErrorResponse(e)
            emit(Resource2.Error(message = errorResponse.message))
        } catch (e: IOException) {
            val errorResponse = ErrorMapper.toErrorResponse(e)
            emit(Resource2.Error(message = errorResponse.message))
        } catch (e: Exception) {
            // The last branch turns any remaining exception into the same Error shape as the two
            // above.
            val errorResponse = ErrorMapper.toErrorResponse(e)
            emit(Resource2.Error(message = errorResponse.message))
        }
    }
}
