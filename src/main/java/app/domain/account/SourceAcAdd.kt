/*
 * Sends a source account add request through the repository inside a cold flow and emits Success
 * with the returned CommonProcedureDto, or Error when the call throws.
 */
package app.domain.account

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import app.core.util.ErrorMapper
import app.request.TransferRequest
import app.data.repository.AccountRepository
import retrofit2.HttpException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource2
import java.io.IOException
import javax.inject.Inject

class SourceAcAdd @Inject constructor(
    private val accountRepository: AccountRepository // Repository injection
) {

    /**
     * Each collection repeats the add call, so collecting this flow twice sends the request twice.
     */
    operator fun invoke(header: Map<String, String>, accountRequestModel: TransferRequest): Flow<Resource2<CommonProcedureDto?>> = flow {
        try {
            val data = accountRepository.sourcAcAdd(header, accountRequestModel)
            emit(Resource2.Success(data)) // Success state
        } catch (e: HttpException) {
            // All three catch branches build the same Error from ErrorMapper, so a collector sees
            // no difference between HTTP, network and other failures beyond what the mapped object
            // holds.
            val userFriendlyError = ErrorMapper.map(e)
            emit(Resource2.Error(message = userFriendlyError.message, error = userFriendlyError))
        } catch (e: IOException) {
            val userFriendlyError = ErrorMapper.map(e)
            emit(Resource2.Error(message = userFriendlyError.message, error = userFriendlyError))
        } catch (e: Exception) {
            val userFriendlyError = ErrorMapper.map(e)
            emit(Resource2.Error(message = userFriendlyError.message, error = userFriendlyError))
        }
    }
}
