/*
 * Fetches card statements through the repository as a cold flow with one emission per collection:
 * a success around the returned list, or an error item.
 */
package app.creditcard2

import app.core.util.ErrorMapper
import app.request.CreditCardRequest
import repository.CreditCardRepository2
import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CreditCardStatementDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2

class CreditCardStatementListUseCase @Inject constructor(
    private val creditCardRepository: CreditCardRepository2) {
    operator fun invoke(header:Map<String,String>,requestModel: CreditCardRequest
    ): Flow<Resource2<List<CreditCardStatementDto>>> = flow {
        try {
            emit(Resource2.Success(creditCardRepository.creditCardStatementList(header,requestModel)))
        } catch (e: HttpException) {
            emit(Resource2.Error(message = ErrorMapper.map(e).message))
        } catch (e: IOException) {
            emit(Resource2.Error(message = ErrorMapper.map(e).message))
        } catch (e: Exception) {
            // This last catch takes any other Exception, so any Exception the repository throws
            // reaches collectors as an error item with the mapped message rather than as a thrown
            // failure.
            emit(Resource2.Error(message = ErrorMapper.map(e).message))
        }
    }
}
