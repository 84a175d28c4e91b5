/*
 * Turns one service-status check into a Flow of Resource2: the repository call, then a single
 * Success or an Error built from ErrorMapper's ErrorResponse. Unlike the top-up use cases, it
 * emits no Loading first.
 */
package transactionvalidation

import app.core.util.ErrorMapper
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfReq
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfRes
import repository.TransactionValidationRepository
import retrofit2.HttpException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2 as Resource

/**
 * Asks whether a service (IBBILLSRV, IBSRV, CREDIT, TALKTIME, ...) is switched on. Each collection
 * sends the check again and emits one Success or Error.
 */
class TransactionValidationUseCase @Inject constructor(
    private val repository: TransactionValidationRepository
) {
    operator fun invoke(header: Map<String, String>, reqBody: ServiceOnOfReq): Flow<Resource<ServiceOnOfRes>> = flow {
        try {
            // No Loading is emitted, so a collector that waits for Loading before showing progress
            // sees only the final state.
            val response = repository.checkServiceStatus(header, reqBody)
            emit(Resource.Success(response))
        } catch (e: HttpException) {
            val errorResponse = ErrorMapper.map(e)
            // Passing error = keeps the full ErrorResponse, so a collector can read error() or
            // value as well as message(). The Error constructor falls back to errorResponse only
            // when this argument is null.
            emit(Resource.Error(errorResponse.message, error = errorResponse))
        } catch (e: IOException) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource.Error(errorResponse.message, error = errorResponse))
        } catch (e: Exception) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource.Error(errorResponse.message, error = errorResponse))
        }
    }
}
