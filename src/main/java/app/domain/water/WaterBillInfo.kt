/*
 * Loads water bill details from WaterRepository in a cold Flow: collection triggers the repository
 * call, and a WaterBillInfoDto result is emitted as Resource2.Success. Any caught exception is
 * converted by ErrorMapper into a Resource2.Error carrying just its message, so collectors receive
 * an Error value instead of the exception.
 */
package app.domain.water

import app.core.util.ErrorMapper
import app.request.BillPaymentRequest2
import repository.WaterRepository
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.WaterBillInfoDto
import retrofit2.HttpException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2

class WaterBillInfo @Inject constructor(
    private val waterRepository: WaterRepository
) {
    fun get(header: Map<String, String>, requestModel: BillPaymentRequest2): Flow<Resource2<WaterBillInfoDto>> {
        return flow {
            try {
                // This lookup takes the same BillPaymentRequest2 type as WaterBillIPayment, so one
                // request model serves both the bill lookup and the payment.
                val waterBillInfo = waterRepository.waterBillInfo(header, requestModel)
                emit(Resource2.Success(waterBillInfo))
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
