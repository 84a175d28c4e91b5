/*
 * Wraps one electricity bills-report repository call in a cold Flow, so callers observe its
 * outcome as a Resource. Each collection runs the call again and emits one value: Success with the
 * returned ElectricityBillInfoDto, or Error with the message ErrorMapper derives from the thrown
 * exception.
 */
package app.domain.electricity

import app.data.repository.ElectricityRepository
import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ElectricityBillInfoDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.request.BillPaymentRequest2
import resource.Resource2 as Resource
import app.core.util.ErrorMapper

class BillsReport @Inject constructor(
    private val electricityRepository: ElectricityRepository
) {

    fun fetch(
        header: Map<String, String>,
        requestModel: BillPaymentRequest2
    ): Flow<Resource<ElectricityBillInfoDto>> = flow {
        // No Loading state is emitted here, so collectors go straight to Success or Error.
        try {
            val response = electricityRepository.billsReport(header, requestModel)
            emit(Resource.Success(response))

        } catch (e: HttpException) {
            val appError = ErrorMapper.toErrorResponse(e)
            emit(Resource.Error(appError.message))
        } catch (e: IOException) {
            val appError = ErrorMapper.toErrorResponse(e)
            emit(Resource.Error(appError.message))
        } catch (e: Exception) {
            val appError = ErrorMapper.toErrorResponse(e)
            emit(Resource.Error(appError.message))
        }
    }
}
