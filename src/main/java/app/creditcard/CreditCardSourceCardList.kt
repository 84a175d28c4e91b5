/*
 * Turns one repository call that lists credit-card source cards into a cold Flow of Resource2.
 * Callers therefore collect a result item instead of handling exceptions, with the header and
 * request model passed through unchanged.
 */
package app.creditcard

import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardSourceCardListDataM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardSourceCardReqM
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.CreditCardRepository
import resource.Resource2
import app.core.util.ErrorMapper
import java.io.IOException
import javax.inject.Inject

class CreditCardSourceCardList @Inject constructor(private val creditCardRepository: CreditCardRepository) {

    fun fetch(
        header: Map<String, String>,
        requestModel: CreditCardSourceCardReqM
    ): Flow<Resource2<List<CreditCardSourceCardListDataM>>> = flow {
        // Emits one Resource2: Success with the customer's cards, or Error.
        try {
            // Nothing runs until the flow is collected, and each new collection repeats this
            // request.
            val response = creditCardRepository.creditCardSrcList(header, requestModel)
            emit(Resource2.Success(response))
        } catch (e: HttpException) {
            // The three catch branches act alike: only the message of the mapped error response is
            // kept, and the exception itself goes no further.
            val errorResponse = ErrorMapper.toErrorResponse(e)
            emit(Resource2.Error(errorResponse.message))
        } catch (e: IOException) {
            val errorResponse = ErrorMapper.toErrorResponse(e)
            emit(Resource2.Error(errorResponse.message))
        } catch (e: Exception) {
            // Kotlin tries catch clauses in order, so this branch sees only exceptions that are
            // neither HttpException nor IOException.
            val errorResponse = ErrorMapper.toErrorResponse(e)
            emit(Resource2.Error(errorResponse.message))
        }
    }
}
