/*
 * Wraps PasswordChangeRepositoryImpl.doExecuteRechange in a cold flow of Resource2. The
 * ChangePasswordRequest and the header map go to the repository as given, and this class adds no
 * checks of its own.
 */
package app.password

import app.core.util.ErrorMapper
import app.request.ChangePasswordRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.PasswordChangeRepositoryImpl
import retrofit2.HttpException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2

class PasswordChangeAction @Inject constructor(
    private val passwordChangeRepository: PasswordChangeRepositoryImpl
) {
    /**
     * Emits Loading, then Success with the server's answer or Error with the mapped failure. Each
     * collection sends the change again.
     */
    fun execute(
        header: Map<String, String>,
        posswordChangeRequestModel: ChangePasswordRequest
    ): Flow<Resource2<CommonProcedureDto>> = flow {
        try {
            // Emitted inside the try before the call, so a failure gives Loading and then Error.
            emit(Resource2.Loading())
            val result = passwordChangeRepository.doExecuteRechange(header, posswordChangeRequestModel)
            emit(Resource2.Success(result))
        } catch (e: HttpException) {
            // Both ErrorMapper's message and the mapped object go into Error, so the screen can
            // read details beyond the text. The three catch clauses are identical.
            val ui = ErrorMapper.map(e)
            emit(Resource2.Error(message = ui.message, errorResponse = ui))
        } catch (e: IOException) {
            val ui = ErrorMapper.map(e)
            emit(Resource2.Error(message = ui.message, errorResponse = ui))
        } catch (e: Exception) {
            val ui = ErrorMapper.map(e)
            emit(Resource2.Error(message = ui.message, errorResponse = ui))
        }
    }
}
