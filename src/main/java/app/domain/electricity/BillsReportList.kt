/*
 * Exposes the electricity bills-report list request as a cold Flow of Resource states. Each
 * collection emits Loading, then calls the repository with the given header map and request. It
 * ends with either Success holding the UtilityDetailsDto list or Error holding ErrorMapper's
 * message.
 */
package app.domain.electricity

import app.data.repository.ElectricityRepository
import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.UtilityDetailsDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.request.BillPaymentRequest2
import resource.Resource2 as Resource
import app.core.util.ErrorMapper

class BillsReportList @Inject constructor(
    private val electricityRepository: ElectricityRepository
) {

    fun fetch(
        header: Map<String, String>,
        requestModel: BillPaymentRequest2
    ): Flow<Resource<List<UtilityDetailsDto>>> = flow {
        try {
            // Loading reaches the collector before the suspending repository call starts, so a UI
            // can show progress while it waits.
            emit(Resource.Loading())
            val response = electricityRepository.billsReportList(header, requestModel)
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
