/*
 * Wraps ChequeRepository.positivePayRequest in a flow of Resource2 states: its CommonProcedureDto
 * on success, and an Error holding just ErrorMapper's message on any thrown failure.
 */
package app.cheque.usecase

import repository.ChequeRepository
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import retrofit2.HttpException
import app.request.TransferRequest
import app.core.util.ErrorMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2

/**
 * Sends one positive-pay notice. Cold flow: each collection repeats the request and emits Loading, then Success or Error.
 */
class PositivePayRequestUseCase @Inject constructor(
    private val chequeRepository: ChequeRepository
) {
    /**
     * invoke captures the header map and request; the repository is called only when the flow is
     * collected, and again on each collection.
     */
    operator fun invoke(header: Map<String, String>, accountRequestModel: TransferRequest): Flow<Resource2<CommonProcedureDto>> = flow {
        try {
            emit(Resource2.Loading())

            // Success wraps the repository's result as returned, without checking its contents.
            val result = chequeRepository.positivePayRequest(header, accountRequestModel)
            emit(Resource2.Success(result))
        } catch (e: HttpException) {
            val errorResponse = ErrorMapper.toErrorResponse(e)
            emit(Resource2.Error(message = errorResponse.message))
        } catch (e: IOException) {
            val errorResponse = ErrorMapper.toErrorResponse(e)
            // I/O failures and HTTP errors produce the same Error shape and differ only in the
            // mapped message.
            emit(Resource2.Error(message = errorResponse.message))
        } catch (e: Exception) {
            val errorResponse = ErrorMapper.toErrorResponse(e)
            emit(Resource2.Error(message = errorResponse.message))
        }
    }
}
