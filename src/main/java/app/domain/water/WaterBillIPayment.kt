/*
 * Pays a water bill through WaterRepository, exposed as a cold Flow that makes the payment call
 * only when collected. The returned CommonProcedureDto is emitted as Resource2.Success, and
 * failures become Resource2.Error with the message produced by ErrorMapper.
 */
package app.domain.water

import app.core.util.ErrorMapper
import app.request.BillPaymentRequest2
import repository.WaterRepository
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import retrofit2.HttpException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2

class WaterBillIPayment @Inject constructor(
    private val waterRepository: WaterRepository
) {
    /**
     * Every collection of the returned Flow issues a new payment request to the repository.
     */
    fun get(header: Map<String, String>, requestModel: BillPaymentRequest2): Flow<Resource2<CommonProcedureDto>> {
        return flow {
            try {
                val waterBillResponse = waterRepository.waterBillPayment(header, requestModel)
                emit(Resource2.Success(waterBillResponse))
            } catch (e: HttpException) {
                val errorResponse = ErrorMapper.map(e)
                emit(Resource2.Error(errorResponse.message))
            } catch (e: IOException) {
                // Connection-level failures arrive as IOException and reach the collector in the
                // same Error shape as HTTP failures.
                val errorResponse = ErrorMapper.map(e)
                emit(Resource2.Error(errorResponse.message))
            }  catch (e: Exception) {
                val errorResponse = ErrorMapper.map(e)
                emit(Resource2.Error(errorResponse.message))
            }
        }
    }
}
