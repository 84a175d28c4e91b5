/*
 * Submits a university bill payment through the repository and exposes the outcome as a cold Flow
 * emitting one Resource: Success with the CommonProcedureDto, or Error with ErrorMapper's message
 * for the caught exception.
 */
package app.university.billing

import repository.UniversityRepository
import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import app.request.BillPaymentRequest
import app.core.util.ErrorMapper
import resource.Resource2 as Resource

class UniversityBillPaymentUseCase @Inject constructor(
    private val repository: UniversityRepository
) {

    fun execute(
        header: Map<String, String>,
        requestModel: BillPaymentRequest
    ): Flow<Resource<CommonProcedureDto>> = flow {
        try {
            // The payment call is made only when the Flow is collected, so collecting it twice
            // submits the request twice.
            val response = repository.universityBillPayment(header, requestModel)
            emit(Resource.Success(response))
        } catch (error: HttpException) {
            // Every caught Exception kind goes through ErrorMapper.map identically, turning a
            // failed payment into an Error emission instead of ending the Flow with an exception.
            emit(Resource.Error(ErrorMapper.map(error).message))
        } catch (error: IOException) {
            emit(Resource.Error(ErrorMapper.map(error).message))
        } catch (error: Exception) {
            emit(Resource.Error(ErrorMapper.map(error).message))
        }
    }
}
