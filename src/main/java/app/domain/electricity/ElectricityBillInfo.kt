/*
 * Turns the electricity bill info repository call into a cold Flow that emits Success with the
 * ElectricityBillInfoDto, or an Error carrying only the message ErrorMapper derives from the
 * thrown exception.
 */
package app.domain.electricity

import resource.Resource2 as Resource
import retrofit2.HttpException
import app.core.util.ErrorMapper
import app.data.repository.ElectricityRepository
import app.request.BillPaymentRequest2
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ElectricityBillInfoDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ElectricityBillInfo @Inject constructor(
    private val repository: ElectricityRepository
) {
    fun fetch(
        header: Map<String, String>,
        requestModel: BillPaymentRequest2
    ): Flow<Resource<ElectricityBillInfoDto>> = flow {
        // The call runs only when the flow is collected; all three catch branches map the
        // exception the same way, so callers get a string, never the exception itself.
        try {
            val device = repository.electricityBillInfo(header,requestModel)
            emit(Resource.Success(device))
        } catch (e: HttpException) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: IOException) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: Exception) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        }
    }
}
