/*
 * Turns one repository call for a card's last statement into a cold Flow of Resource2. A
 * repository exception reaches the collector as an Error item carrying a message, and the header
 * and request model are passed through unchanged.
 */
package app.creditcard

import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardLastStatementDataM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardLastStatementReqM
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.CreditCardRepository
import resource.Resource2
import app.core.util.ErrorMapper
import java.io.IOException
import javax.inject.Inject

class ViewCardLastStatement @Inject constructor(private val repository: CreditCardRepository) {

    fun fetch(
        header: Map<String, String>,
        requestModel: CreditCardLastStatementReqM
    ): Flow<Resource2<CreditCardLastStatementDataM>> = flow {
        // Emits one Resource2: Success with the card's last statement, or Error.
        try {
            // The request runs only when the flow is collected, once per collection.
            val response = repository.viewCardLastStatement(header, requestModel)
            emit(Resource2.Success(response))
        } catch (e: HttpException) {
            // HttpException, IOException and any other Exception are all mapped the same way,
            // keeping just the message of the mapped response.
            val errorResponse = ErrorMapper.toErrorResponse(e)
            emit(Resource2.Error(errorResponse.message))
        } catch (e: IOException) {
            val errorResponse = ErrorMapper.toErrorResponse(e)
            emit(Resource2.Error(errorResponse.message))
        } catch (e: Exception) {
            // Reached only for exceptions that neither earlier clause matched, since Kotlin checks
            // catch clauses top to bottom.
            val errorResponse = ErrorMapper.toErrorResponse(e)
            emit(Resource2.Error(errorResponse.message))
        }
    }
}
