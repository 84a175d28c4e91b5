/*
 * Wraps the repository's bill-info request in a cold Flow that emits one Resource2: Success with
 * the response, or Error with ErrorMapper's message. The three catch blocks do the same mapping
 * and run from most to least specific, so HTTP and I/O failures reach their own branch before the
 * general Exception handler.
 */
package app.insurance2

import app.core.util.ErrorMapper
import app.request.BillPaymentRequest2
import repository.InsuranceRepository
import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.InsuranceBillResponse
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.flow
import resource.Resource2

class InsuranceBillInfo @Inject constructor(
    private val insuranceRepository: InsuranceRepository
) {
    fun execute(
        header: Map<String, String>,
        requestModel: BillPaymentRequest2
    ) = flow<Resource2<InsuranceBillResponse>> {
        try {
            val billInfoResponse = insuranceRepository.insuranceBillInfo(header, requestModel)
            emit(Resource2.Success(billInfoResponse))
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
