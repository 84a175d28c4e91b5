/*
 * Wraps the repository's policy-type lookup in a cold Flow that emits exactly one Resource2 each
 * time it is collected. That item is either Success with the returned list, or Error with the
 * message ErrorMapper builds from the thrown exception; the request runs only on collection.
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

class GetPolicyTypeList @Inject constructor(
    private val insuranceRepository: InsuranceRepository
) {
    fun execute(
        header: Map<String, String>,
        requestModel: BillPaymentRequest2
    ) = flow<Resource2<List<InsuranceBillResponse>>> {
        val result = try {
            insuranceRepository.getPolicyTypeList(header, requestModel)
        } catch (e: HttpException) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource2.Error(errorResponse.message))
            // Returning from the flow here ends it after the error, so the Success emit below
            // never runs and result needs no fallback value.
            return@flow
        } catch (e: IOException) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource2.Error(errorResponse.message))
            return@flow
        } catch (e: Exception) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource2.Error(errorResponse.message))
            return@flow
        }
        emit(Resource2.Success(result))
    }
}
