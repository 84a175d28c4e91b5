/*
 * Wraps the repository's account statement list call in a cold Flow, so collectors receive either
 * the list or a mapped error as a Resource2 and never a thrown exception.
 */
package app.domain.account

import retrofit2.HttpException
import resource.Resource2
import app.core.util.ErrorMapper
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.AccountStatementDto
import app.data.repository.AccountRepository
import app.request.TransferRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject

class AccountStatementList @Inject constructor(
    private val accountRepository: AccountRepository
) {
    /**
     * Cold flow: the repository call runs again on every collection and emits exactly one
     * Resource2, either Success or Error, never both.
     */
    fun fetchStatementList(
        header: Map<String, String>,
        accountRequestModel: TransferRequest
    ): Flow<Resource2<List<AccountStatementDto>?>> =
        flow {
            // The call sits inside the flow builder, so it runs only when the flow is collected
            // and on the collector's coroutine; the header map and request are passed through
            // unchanged.
            try {
                val response =
                    accountRepository.accountStatementList(header, accountRequestModel)
                // A null body is still wrapped as Success, which the nullable list type permits,
                // so collectors must handle null separately from an empty list.
                emit(Resource2.Success(response))

            } catch (e: HttpException) {
                // All three catch branches run the same mapping, so which branch matches never
                // changes the result; ErrorMapper gets the original exception and decides the
                // message.
                val error = ErrorMapper.toErrorResponse(e)
                emit(Resource2.Error(error.message, error = error))

            } catch (e: IOException) {
                // Real Network Error
                val error = ErrorMapper.toErrorResponse(e)
                emit(Resource2.Error(error.message, error = error))

            } catch (e: Exception) {
                // Other Error
                val error = ErrorMapper.toErrorResponse(e)
                emit(Resource2.Error(error.message, error = error))
            }
        }
}
