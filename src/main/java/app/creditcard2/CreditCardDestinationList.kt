/*
 * Exposes the repository's list of CreditCardOptions for credit card destinations as a cold Flow,
 * so a caller observing Resource2 can show either the list or an error message. The repository is
 * called when the flow is collected, and a thrown exception is turned into Resource2.Error through
 * ErrorMapper instead of reaching the collector.
 */
package app.creditcard2

import retrofit2.HttpException
import resource.Resource2
import app.core.util.ErrorMapper
import repository.CreditCardRepository2
import app.request.CreditCardRequest
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardOptions
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CreditCardDestinationList @Inject constructor(
    private val creditCardRepository: CreditCardRepository2
) {
    operator fun invoke(
        header: Map<String, String>,
        requestModel: CreditCardRequest
    ): Flow<Resource2<List<CreditCardOptions>>> = flow {
        try {
            val options = creditCardRepository.creditCardDestinationList(header, requestModel)
            // An empty list still arrives as Success, because nothing here checks its size.
            emit(Resource2.Success(options))

        } catch (e: HttpException) {
            val error = ErrorMapper.map(e)
            emit(Resource2.Error(error.message))

        } catch (e: IOException) {
            val error = ErrorMapper.map(e)
            emit(Resource2.Error(error.message))

        } catch (e: Exception) {
            val error = ErrorMapper.map(e)
            emit(Resource2.Error(error.message))
        }
    }
}
