/*
 * Requests a credit card statement through CreditCardRepository.creditCardStatement and exposes
 * the outcome as a cold Flow of one Resource2 value. Failures are not thrown to the collector:
 * each of the three catch clauses, for HTTP, I/O and any other Exception, maps the error with
 * ErrorMapper and emits its message. Every collection of the Flow issues a new request.
 */
package app.creditcard

import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardStatementNewDataM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardStatementNewReqM
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.CreditCardRepository
import resource.Resource2
import app.core.util.ErrorMapper
import java.io.IOException
import javax.inject.Inject

class CreditCardStatementNewUseCase @Inject constructor(private val repository: CreditCardRepository) {

    fun fetch(
        header: Map<String, String>,
        requestModel: CreditCardStatementNewReqM
    ): Flow<Resource2<CreditCardStatementNewDataM?>> = flow {
        // Each branch emits one Resource2: Success holding the possibly null response, or
        // Error.
        try {
            // Suspends until the repository returns; only then is Success emitted.
            val response = repository.creditCardStatement(header, requestModel)
            emit(Resource2.Success(response))
        } catch (e: HttpException) {
            val errorResponse = ErrorMapper.toErrorResponse(e)
            emit(Resource2.Error(errorResponse.message))
        } catch (e: IOException) {
            val errorResponse = ErrorMapper.toErrorResponse(e)
            emit(Resource2.Error(errorResponse.message))
        } catch (e: Exception) {
            val errorResponse = ErrorMapper.toErrorResponse(e)
            emit(Resource2.Error(errorResponse.message))
        }
    }
}
