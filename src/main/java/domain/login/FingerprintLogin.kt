/*
 * Runs the fingerprint login and reports its result as a single Resource. Unlike the calculator
 * and currency flows, no Loading state comes first, so the first emission is already the outcome.
 */
package domain.login

import app.core.util.ErrorMapper
import app.request.LoginRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.LoginRepositoryImpl
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.Login
import retrofit2.HttpException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2 as Resource

class FingerprintLogin @Inject constructor(
    private val loginRepository: LoginRepositoryImpl
) {
    /**
     * Cold flow: each collection sends the fingerprint login again and emits one Resource, Success with the
     * session or Error with the mapped server answer.
     */
    fun execute(header: Map<String, String>, loginModel: LoginRequest): Flow<Resource<Login>> = flow {
        try {
            val login = loginRepository.fingerLogin(header, loginModel)
            emit(Resource.Success(login))
        } catch (e: HttpException) {
            // errorResponse carries the whole mapped error as well as its message, so the screen
            // gets more than the text.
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
