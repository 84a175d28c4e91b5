/*
 * Exposes the repository's source list request as a cold flow that emits exactly one item per
 * collection: the whole returned list wrapped as a success, or an error holding a mapped message.
 */
package app.creditcard2

import app.core.util.ErrorMapper
import app.request.CreditCardRequest
import repository.CreditCardRepository2
import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CreditCardSrcDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2

class CreditCardSrcListUseCase @Inject constructor(
    private val creditCardRepository: CreditCardRepository2) {
    operator fun invoke(header:Map<String,String>,requestModel: CreditCardRequest
    ): Flow<Resource2<List<CreditCardSrcDto>>> = flow {
        try {
            // The repository call sits inside the try, so a failure before emit reaches the
            // catches below, and the collector gets an error item instead of an exception.
            emit(Resource2.Success(creditCardRepository.creditCardSrcList(header,requestModel)))
        } catch (e: HttpException) {
            // HttpException and IOException get the same handling as any other Exception; all end
            // as a mapped message.
            emit(Resource2.Error(message = ErrorMapper.map(e).message))
        } catch (e: IOException) {
            emit(Resource2.Error(message = ErrorMapper.map(e).message))
        } catch (e: Exception) {
            emit(Resource2.Error(message = ErrorMapper.map(e).message))
        }
    }
}
