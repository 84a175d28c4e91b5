/*
 * Calls the repository for QR transaction history with the caller's header map and request,
 * wrapped in a cold Flow that emits one Resource: Success holding the returned DTO, or Error
 * carrying the message ErrorMapper builds from the thrown exception.
 */
package app.domain.qrtransaction

import repository.QrTransactionRepository
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import retrofit2.HttpException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import app.core.util.ErrorMapper
import app.request.TransferRequest
import resource.Resource2 as Resource
import javax.inject.Inject

class QrTransHistory @Inject constructor(
    private val repository: QrTransactionRepository
) {
    /**
     * Nothing runs until the flow is collected, and each collection repeats the repository call.
     */
    operator fun invoke(
        header: Map<String, String>,
        requestModel: TransferRequest
    ): Flow<Resource<CommonProcedureDto>> = flow {
        try {
            val dto = repository.qrTransHistory(header, requestModel)
            emit(Resource.Success(dto))
        } catch (e: HttpException) {
            val errorResponse = ErrorMapper.map(e)
            emit( Resource.Error(errorResponse.message))
        } catch (e: IOException) {
            val errorResponse = ErrorMapper.map(e)
            emit( Resource.Error(errorResponse.message))
        } catch (e: Exception) {
            val errorResponse = ErrorMapper.map(e)
            emit( Resource.Error(errorResponse.message))
        }
    }
}
