/*
 * Submits a credit card registration through CreditCardRepository2 as a cold Flow, so the request
 * is sent only when the Flow is collected and again for every further collector. A successful call
 * is emitted as Resource2.Success wrapping the CommonProcedureDto. A thrown HttpException,
 * IOException or other Exception is reduced by ErrorMapper to its message and emitted as
 * Resource2.Error.
 */
package app.creditcard2

import app.core.util.ErrorMapper
import app.request.CreditCardRequest
import repository.CreditCardRepository2
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import retrofit2.HttpException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2

class SubmitCreditCardRegistration @Inject constructor(
    private val creditCardRepository: CreditCardRepository2
) {
    /**
     * Being an operator, it lets callers run the use case as submitCreditCardRegistration(header,
     * request).
     */
    operator fun invoke(header: Map<String, String>, requestModel: CreditCardRequest): Flow<Resource2<CommonProcedureDto>> {
        return flow {
            try {
                val bookedResponse = creditCardRepository.submitCreditCardRegistration(header, requestModel)
                emit(Resource2.Success(bookedResponse))
            } catch (e: HttpException) {
                val errorResponse = ErrorMapper.map(e)
                emit(Resource2.Error(errorResponse.message))
            } catch (e: IOException) {
                val errorResponse = ErrorMapper.map(e)
                emit(Resource2.Error(errorResponse.message))
            }  catch (e: Exception) {
                val errorResponse = ErrorMapper.map(e)
                emit(Resource2.Error(errorResponse.message))
            }
        }
    }
}
