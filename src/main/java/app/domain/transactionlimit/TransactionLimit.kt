/*
 * Loads transaction limits as a cold Flow that emits Loading, then Success with a non-empty list
 * or an Error when the list is empty or the call throws.
 */
package app.domain.transactionlimit

import resource.Resource2 as Resource
import retrofit2.HttpException
import app.core.util.ErrorMapper
import repository.TransactionRepository
import app.request.TypeRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TransactionLimitDto
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TransactionLimit @Inject constructor(
    private val repository: TransactionRepository
) {
    fun fetch(
        header: Map<String, String>,
        requestModel: TypeRequest
    ): Flow<Resource<List<TransactionLimitDto>>> = flow {
        try {
            emit(Resource.Loading())
            val transactionLimit = repository.getTransactionLimit(header, requestModel)
            // Zero limits counts as failure, giving a fixed-message Error rather than Success with
            // an empty list.
            if (transactionLimit.isNotEmpty()) {
                emit(Resource.Success(transactionLimit))
            } else {
                emit(Resource.Error("No data found!"))
            }
        } catch (e: HttpException) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: IOException) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: CancellationException) {
            // Rethrown so cancellation still stops the coroutine; it must precede the Exception
            // branch, which would otherwise catch it and emit an Error.
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        }
    }
}
