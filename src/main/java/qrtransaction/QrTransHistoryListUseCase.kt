/*
 * Exposes the QR history fetch as an invokable object, so callers write useCase(header, request)
 * and collect a flow that ends with one Success or Error. Unlike the own-bank use cases, only the
 * mapped message reaches the collector.
 */
package qrtransaction

import repository.QrTransactionRepository
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TransferHistoryDto
import app.request.TransferRequest
import retrofit2.HttpException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import app.core.util.ErrorMapper
import resource.Resource2 as Resource
import javax.inject.Inject

class QrTransHistoryListUseCase @Inject constructor(
    private val repository: QrTransactionRepository
) {
    /**
     * Cold flow: each collection fetches the QR transaction history again.
     */
    operator fun invoke(
        header: Map<String, String>,
        requestModel: TransferRequest
    ): Flow<Resource<List<TransferHistoryDto>>> = flow {
        try {
            // The returned list, empty or not, is emitted as Success without further checks.
            val dto = repository.qrTransHistoryList(header, requestModel)
            emit(Resource.Success(dto))
        } catch (e: HttpException) {
            // ErrorMapper.map builds a full error object, but only its message is passed to Error
            // here.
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
