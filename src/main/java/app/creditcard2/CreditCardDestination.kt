/*
 * Turns the repository's credit card destination request into a cold Flow of Resource2. The
 * returned CommonProcedureDto is emitted as Success, and a thrown exception becomes an Error
 * carrying ErrorMapper's message. Nothing is requested until a collector subscribes, and each new
 * collection repeats the call with the same header map and request.
 */
package app.creditcard2

import retrofit2.HttpException
import resource.Resource2
import app.core.util.ErrorMapper
import repository.CreditCardRepository2
import app.request.CreditCardRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CreditCardDestination @Inject constructor(
    private val creditCardRepository: CreditCardRepository2
) {
    operator fun invoke(
        header: Map<String, String>,
        requestModel: CreditCardRequest
    ): Flow<Resource2<CommonProcedureDto>> =
        flow {
            try {
                val result = creditCardRepository.creditCardDestination(header, requestModel)
                emit(Resource2.Success(result))

            } catch (e: HttpException) {

                val error = ErrorMapper.map(e)
                emit(Resource2.Error(error.message))

            } catch (e: IOException) {
                val error = ErrorMapper.map(e)
                emit(Resource2.Error(error.message))

            } catch (e: Exception) {
                // Last, so it only sees failures that are neither HttpException nor IOException.
                val error = ErrorMapper.map(e)
                emit(Resource2.Error(error.message))

            }
        }
}
