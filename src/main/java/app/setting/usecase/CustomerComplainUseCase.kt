/*
 * Forwards the header and request to the repository's customerComplain call inside a cold flow,
 * which emits one Success carrying the returned CommonProcedureDto or one Error mapped from the
 * thrown Exception.
 */
package app.setting.usecase

import repository.SettingRepository
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import app.core.util.ErrorMapper
import app.request.SupportTicketRequest
import retrofit2.HttpException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2 as Resource

class CustomerComplainUseCase @Inject constructor(
    private val settingRepository: SettingRepository
) {
    /**
     * The call happens only when the flow is collected, so collecting it a second time sends the
     * request again.
     */
    fun fetchCustomerComplain(
        header: Map<String, String>,
        requestModel: SupportTicketRequest
    ): Flow<Resource<CommonProcedureDto>> = flow {
        // Catch order matters: HttpException is matched first, then IOException, then any other Exception.
        // Each branch maps through ErrorMapper and reuses its message.
        try {
            // If this call throws, the Success emit below is skipped and control jumps to the
            // first matching catch.
            val commonProcedure = settingRepository.customerComplain(header, requestModel)
            emit(Resource.Success(commonProcedure))
        } catch (e: HttpException) {
            val ui = ErrorMapper.map(e)
            // errorResponse keeps the whole mapped object, while message copies its text for
            // collectors that only show a string.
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
