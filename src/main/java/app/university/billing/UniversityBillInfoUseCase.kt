/*
 * Wraps the repository's university bill-info lookup in a cold Flow that emits one Resource:
 * Success with the returned DTO, or Error carrying the message ErrorMapper produces for the caught
 * exception.
 */
package app.university.billing

import repository.UniversityRepository
import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.UniversityBillInfoDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import app.request.BillPaymentRequest
import app.core.util.ErrorMapper
import resource.Resource2 as Resource

class UniversityBillInfoUseCase @Inject constructor(
    private val repository: UniversityRepository
) {
    fun execute(
        header: Map<String, String>,
        requestModel: BillPaymentRequest,
    ): Flow<Resource<UniversityBillInfoDto>> = flow {
        try {
            // The request runs only when the Flow is collected, and each new collection repeats
            // it.
            val response = repository.universityBillInfo(header, requestModel)
            emit(Resource.Success(response))
        } catch (e: HttpException) {
            // HttpException, IOException and any other Exception are all mapped the same way, so a
            // failed lookup yields an Error emission rather than an exception thrown to the
            // collector.
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: IOException) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: Exception) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        }
    }
}
