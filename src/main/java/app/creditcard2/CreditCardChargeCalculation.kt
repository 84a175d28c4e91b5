/*
 * Wraps the repository's charge-calculation call in a cold Flow that yields the CommonProcedureDto
 * as Resource2.Success, or an error message as Resource2.Error rather than throwing. The call runs
 * only when the flow is collected, once per collection.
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

class CreditCardChargeCalculation @Inject constructor(
    private val creditCardRepository: CreditCardRepository2
) {
    operator fun invoke(
        header: Map<String, String>,
        requestModel: CreditCardRequest
    ): Flow<Resource2<CommonProcedureDto>> = flow {
        try {
            val result = creditCardRepository.creditCardchargeCalculation(header, requestModel)
            emit(Resource2.Success(result))

        } catch (e: HttpException) {
            // Catch order matters because the first matching clause wins, so the general Exception
            // clause must stay last; every branch emits only the message from ErrorMapper.map.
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
