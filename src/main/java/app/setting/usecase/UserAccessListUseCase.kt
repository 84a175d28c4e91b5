/*
 * Wraps the repository's user access list call in a cold flow, which emits one Success holding the
 * list of CustomerBasicInfoDto entries or one Error from ErrorMapper when an Exception is thrown.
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

class UserAccessListUseCase @Inject constructor(
    private val settingRepository: SettingRepository
) {
    fun fetchUserAccessList(
        header: Map<String, String>,
        requestModel: SupportTicketRequest
    ): Flow<Resource<List<CustomerBasicInfoDto>>> = flow {
        try {
            // An empty list is still emitted as Success, and only a thrown exception leads to
            // Error.
            val userAccessList = settingRepository.userAccessList(header, requestModel)
            emit(Resource.Success(userAccessList))
        } catch (e: HttpException) {
            // HttpException, IOException and any other Exception all end up as the same Error
            // shape.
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
