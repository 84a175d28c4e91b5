/*
 * Fetches the credit card type list from CreditCardRepository2 inside a cold Flow. When the Flow
 * is collected, it calls the repository with the given header map and request and emits the list
 * as Resource2.Success. Any caught exception is passed through ErrorMapper and emitted as a
 * Resource2.Error holding only its message. Each new collector repeats the call.
 */
package app.creditcard2

import app.core.util.ErrorMapper
import app.request.CreditCardRequest
import app.request.CreditCardType
import repository.CreditCardRepository2
import retrofit2.HttpException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2

class GetCardTypeCheckList @Inject constructor(
    private val creditCardRepository: CreditCardRepository2
) {
    operator fun invoke(header: Map<String, String>, requestModel: CreditCardRequest): Flow<Resource2<List<CreditCardType>>> {
        return flow {
            try {
                val ministatement = creditCardRepository.getCardTypeCheckList(header, requestModel)
                emit(Resource2.Success(ministatement))
            } catch (e: HttpException) {
                val errorResponse = ErrorMapper.map(e)
                emit(Resource2.Error(errorResponse.message))
            } catch (e: IOException) {
                val errorResponse = ErrorMapper.map(e)
                emit(Resource2.Error(errorResponse.message))
            }  catch (e: Exception) {
                // The general Exception clause has to stay after the narrower ones, since Kotlin
                // takes the first matching catch.
                val errorResponse = ErrorMapper.map(e)
                emit(Resource2.Error(errorResponse.message))
            }
        }
    }
}
