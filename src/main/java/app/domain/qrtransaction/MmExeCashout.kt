/*
 * Runs the mm cash-out execution through the repository inside a cold Flow, so nothing is sent
 * until a collector subscribes, and each new subscription sends it again.
 */
package app.domain.qrtransaction

import retrofit2.HttpException
import resource.Resource2
import app.core.util.ErrorMapper
import repository.QrTransactionRepository
import app.request.TransactionRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MmExeCashout @Inject constructor(
    private val repository: QrTransactionRepository
) {
    operator fun invoke(
        header: Map<String, String>,
        requestModel: TransactionRequest
    ): Flow<Resource2<CommonProcedureDto>> = flow {

        try {
            val dto = repository.mmexecuteCashOut(header,requestModel)
            emit(Resource2.Success(dto))
        } catch (e: HttpException) {
            // Whichever catch matches, the exception goes to ErrorMapper and only the message of
            // its result is emitted, so all three branches produce the same kind of Error.
            val error = ErrorMapper.toErrorResponse(e)
            emit(Resource2.Error(error.message))
        } catch (e: IOException) {
            val error = ErrorMapper.toErrorResponse(e)
            emit(Resource2.Error(error.message))
        } catch (e: Exception) {
            val error = ErrorMapper.toErrorResponse(e)
            emit(Resource2.Error(error.message))
        }
    }
}
