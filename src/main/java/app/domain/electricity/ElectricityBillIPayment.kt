/*
 * Turns the electricity bill payment repository call into a cold Flow that emits Success with the
 * returned CommonProcedureDto, or an Error holding ErrorMapper's message for the thrown exception;
 * no Loading state comes first.
 */
package app.domain.electricity

import resource.Resource2 as Resource
import retrofit2.HttpException
import app.core.util.ErrorMapper
import app.data.repository.ElectricityRepository
import app.request.BillPaymentRequest2
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ElectricityBillIPayment @Inject constructor(
    private val repository: ElectricityRepository
) {
    fun fetch(
        header: Map<String, String>,
        requestModel: BillPaymentRequest2
    ): Flow<Resource<CommonProcedureDto>> = flow {
        // Each collection repeats the repository call with the same header and request, so
        // collecting twice sends the payment request twice.
        try {
            val device = repository.electricityBillPaymet(header,requestModel)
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
