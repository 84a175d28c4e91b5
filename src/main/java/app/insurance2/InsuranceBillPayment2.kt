/*
 * Submits an insurance bill payment through the repository and reports the outcome as a one-shot
 * cold Flow of Resource2: Success with the CommonProcedureDto result, or Error with the message
 * ErrorMapper derives.
 */
package app.insurance2

import app.core.util.ErrorMapper
import app.request.BillPaymentRequest2
import repository.InsuranceRepository
import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.flow
import resource.Resource2

class InsuranceBillPayment2 @Inject constructor(
    private val insuranceRepository: InsuranceRepository
) {
    fun execute(
        header: Map<String, String>,
        requestModel: BillPaymentRequest2
    ) = flow<Resource2<CommonProcedureDto>> {
        try {
            val result = insuranceRepository.insuranceBillPayment(header, requestModel)
            // Success is emitted only once insuranceBillPayment returns; any exception it throws
            // skips this line and is handled by exactly one of the catch blocks below, so each
            // collection yields a single item.
            emit(Resource2.Success(result))
        } catch (e: HttpException) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource2.Error(errorResponse.message))
        } catch (e: IOException) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource2.Error(errorResponse.message))
        } catch (e: Exception) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource2.Error(errorResponse.message))
        }
    }
}
