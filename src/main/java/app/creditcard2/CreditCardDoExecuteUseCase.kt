/*
 * Wraps the repository's credit card execute request in a cold flow, so the request runs only when
 * a collector starts and runs again for each new collector. Each collection emits one item: the
 * returned procedure result as a success, or an error carrying the message ErrorMapper derives
 * from the thrown exception.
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

class CreditCardDoExecuteUseCase @Inject constructor(
    private val creditCardRepository: CreditCardRepository2) {
    operator fun invoke(header:Map<String,String>,requestModel: CreditCardRequest
    ): Flow<Resource2<CommonProcedureDto>> = flow {
        try {
            emit(Resource2.Success(creditCardRepository.creditCarddoExecute(header,requestModel)))
        } catch (e: HttpException) {
            emit(Resource2.Error(message = ErrorMapper.map(e).message))
        } catch (e: IOException) {
            emit(Resource2.Error(message = ErrorMapper.map(e).message))
        } catch (e: Exception) {
            emit(Resource2.Error(message = ErrorMapper.map(e).message))
        }
    }
}
