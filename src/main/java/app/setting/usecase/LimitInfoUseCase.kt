/*
 * Fetches limit information as a LimitModel from the settings repository within a cold flow, which
 * emits one Success with the model or one Error from ErrorMapper when an Exception is thrown.
 */
package app.setting.usecase

import repository.SettingRepository
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.LimitModel
import app.core.util.ErrorMapper
import app.request.SupportTicketRequest
import retrofit2.HttpException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2 as Resource

class LimitInfoUseCase @Inject constructor(
    private val settingRepository: SettingRepository
) {
    /**
     * Header and request go to the repository untouched, and the call runs each time the flow is
     * collected.
     */
    fun fetchLimitInfo(
        header: Map<String, String>,
        requestModel: SupportTicketRequest
    ): Flow<Resource<LimitModel>> = flow {
        try {
            val limit = settingRepository.limitInfo(header, requestModel)
            emit(Resource.Success(limit))
        } catch (e: HttpException) {
            // message and errorResponse both come from the same mapped object.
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
