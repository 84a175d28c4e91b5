/*
 * Requests an account statement from the repository and emits it inside a cold Flow, wrapping the
 * CommonProcedureDto in Success or converting any thrown exception into an Error through
 * ErrorMapper.
 */
package norrotra.bankasia.bdinternetbanking.apps.domain.remote.use_case.account

import retrofit2.HttpException
import resource.Resource2 as Resource
import app.core.util.ErrorMapper
import app.data.repository.AccountRepository
import app.request.TransferRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AccountStatement @Inject constructor(
    private val accountRepository: AccountRepository
) {
    /**
     * The header map and request are forwarded unchanged; collecting the flow twice issues two
     * statement requests.
     */
    operator fun invoke(
        header: Map<String, String>,
        accountRequestModel: TransferRequest
    ): Flow<Resource<CommonProcedureDto>> = flow {
        try {
            val AccountStatemetResponse =
                accountRepository.accountStatement(header, accountRequestModel)
            // Success holds the repository response as returned, without any filtering or
            // transformation.
            emit(Resource.Success(AccountStatemetResponse))
        } catch (e: HttpException) {
            val appError = ErrorMapper.mapError(e)
            emit(Resource.Error(message = appError.message, error = appError))
        } catch (e: IOException) {
            val appError = ErrorMapper.mapError(e)
            emit(Resource.Error(message = appError.message, error = appError))
        } catch (e: Exception) {
            val appError = ErrorMapper.mapError(e)
            emit(Resource.Error(message = appError.message, error = appError))
        }
    }
}
