package app.domain.account

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountBalanceDto
import app.core.util.ErrorMapper
import app.request.TransferRequest
import app.data.repository.AccountRepository
import retrofit2.HttpException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource2
import java.io.IOException
import javax.inject.Inject

/**
 * Wraps one repository call in a Resource2 flow.
 */
class PrimaryAccountSet @Inject constructor(
    private val accountRepository: AccountRepository // Repository injection
) {

    /**
     * The flow is cold, so the repository is called on every collection, not when invoke runs;
     * each collection emits exactly one Success or Error.
     */
    operator fun invoke(header: Map<String, String>, accountRequestModel: TransferRequest): Flow<Resource2<SourceAccountBalanceDto?>> = flow {
        val data = try {
            // A null result is still emitted as Success, so collectors must handle a null body.
            accountRepository.primaryAccountSet(header, accountRequestModel)
        } catch (e: HttpException) {
            // Handle API-specific exceptions
            val userFriendlyError = ErrorMapper.map(e)
            emit(Resource2.Error(message = userFriendlyError.message, error = userFriendlyError)) // Send Error state with user-friendly message
            return@flow
        } catch (e: IOException) {
            // Handle Network-related exceptions
            val userFriendlyError = ErrorMapper.map(e)
            emit(Resource2.Error(message = userFriendlyError.message, error = userFriendlyError)) // Send Error state with user-friendly message
            return@flow
        } catch (e: Exception) {
            // Catch-all for any other exceptions
            val userFriendlyError = ErrorMapper.map(e)
            emit(Resource2.Error(message = userFriendlyError.message, error = userFriendlyError))  // Send Error state with user-friendly message
            return@flow
        }
        emit(Resource2.Success(data)) // Success state
    }
}
