/*
 * Runs one repository lookup of customer basic info inside a cold flow, which emits a single
 * Success with the result or, for any thrown Exception, a single Error built from ErrorMapper.
 */
package app.setting.usecase

import repository.SettingRepository
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CustomerBasicInfoDto
import app.core.util.ErrorMapper
import app.request.SupportTicketRequest
import retrofit2.HttpException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2 as Resource

class CustomerBasicInfoUseCase @Inject constructor(
    private val settingRepository: SettingRepository
) {
    /**
     * Nothing runs until the flow is collected, and each collection repeats the call with the same
     * header and request.
     */
    fun fetchCustomerBasicInfo(
        header: Map<String, String>,
        requestModel: SupportTicketRequest
    ): Flow<Resource<CustomerBasicInfoDto>> = flow {
        try {
            val basicInfo = settingRepository.customerBasicInfo(header, requestModel)
            emit(Resource.Success(basicInfo))
        } catch (e: HttpException) {
            // The mapped object supplies both message and errorResponse, so collectors can read
            // either one.
            val ui = ErrorMapper.map(e)
            emit(Resource.Error(message = ui.message, errorResponse = ui))
        } catch (e: IOException) {
            val ui = ErrorMapper.map(e)
            emit(Resource.Error(message = ui.message, errorResponse = ui))
        } catch (e: Exception) {
            val ui = ErrorMapper.map(e)
            emit(Resource.Error(message = ui.message, errorResponse = ui))
        }
    }
}
