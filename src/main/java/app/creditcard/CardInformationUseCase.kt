/*
 * Wraps one repository call for credit card information in a cold Flow that emits a single
 * Resource2: Success with the possibly null response, or Error with the message ErrorMapper
 * derives from the caught exception. Nothing runs until the Flow is collected, and each collection
 * sends the request again.
 */
package app.creditcard

import android.util.Log
import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CardInformationDataM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CardInformationReqM
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.CreditCardRepository
import resource.Resource2
import app.core.util.ErrorMapper
import java.io.IOException
import javax.inject.Inject

class CardInformationUseCase @Inject constructor(private val repository: CreditCardRepository) {

    fun fetch(
        header: Map<String, String>,
        requestModel: CardInformationReqM
    ): Flow<Resource2<CardInformationDataM?>> = flow {
        // Every Exception becomes a Resource2.Error emitted rather than propagating to the
        // caller.
        try {
            // The header map and request model go to the repository unchanged, and emit runs only
            // after the call returns, so a failed call never emits Success.
            val response = repository.creditCardInformation(header, requestModel)
            emit(Resource2.Success(response))

        } catch (e: HttpException) {
            // HttpException, IOException and other exceptions all pass through the same
            // ErrorMapper call; the separate catches differ only in the logging here.
            val errorResponse = ErrorMapper.toErrorResponse(e)
            Log.e("response", e.response().toString())
            // Only this branch logs the raw response; the mapped message is emitted as is.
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
