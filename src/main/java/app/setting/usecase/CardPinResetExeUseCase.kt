/*
 * Wraps one SettingRepository call for the card PIN reset in a cold Flow, so the request runs in
 * the collector's coroutine and a failure reaches the screen as a value, not as a thrown
 * exception. The object that ErrorMapper returns supplies both the Error's message and its
 * errorResponse, so a collector can show the text or read the whole mapped error.
 */
package app.setting.usecase

import repository.SettingRepository
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import app.core.util.ErrorMapper
import app.request.CardRequestModel
import retrofit2.HttpException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2 as Resource

class CardPinResetExeUseCase @Inject constructor(
    private val settingRepository: SettingRepository
) {
    /**
     * Sends the card PIN reset request once per collection and emits one Resource: Success with the
     * server's answer or Error built by ErrorMapper.
     */
    fun execute(
        header: Map<String, String>,
        requestModel: CardRequestModel
    ): Flow<Resource<CommonProcedureDto>> = flow {
        try {
            // Success is emitted only after this call returns without throwing.
            val result = settingRepository.cardPinResetExe(header, requestModel)
            emit(Resource.Success(result))
        } catch (e: HttpException) {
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
