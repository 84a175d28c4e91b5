/*
 * Turns the repository's single source request into a one-item cold flow, so nothing is sent until
 * collection, and a collector gets either the procedure result as a success or an error holding
 * ErrorMapper's message.
 */
package app.creditcard2

import app.core.util.ErrorMapper
import app.request.CreditCardRequest
import repository.CreditCardRepository2
import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2

class CreditCardSrcUseCase @Inject constructor(
    private val creditCardRepository: CreditCardRepository2) {
        operator fun invoke(header:Map<String,String>,requestModel: CreditCardRequest
    ): Flow<Resource2<CommonProcedureDto>> = flow {
        try {
            // The header map and request model go to the repository as given, with no checks here.
            emit(Resource2.Success(creditCardRepository.creditCardSrc(header,requestModel)))
        } catch (e: HttpException) {
            emit(Resource2.Error(message = ErrorMapper.map(e).message))
        } catch (e: IOException) {
            emit(Resource2.Error(message = ErrorMapper.map(e).message))
        } catch (e: Exception) {
            emit(Resource2.Error(message = ErrorMapper.map(e).message))
        }
    }
}
