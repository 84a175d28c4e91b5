/*
 * Runs the repository's QR cash withdrawal validation call in a cold flow and turns its result or
 * any thrown exception into a single Resource2 value for the collector.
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

class QrCashWithdrawalValidation @Inject constructor(
    private val accountRepository: AccountRepository // Repository injection
) {

    operator fun invoke(header: Map<String, String>, accountRequestModel: TransferRequest): Flow<Resource2<CommonProcedureDto?>> = flow {
        try {
            // The emit sits inside the try, so Success is sent only after the call returns without
            // throwing; a null result still counts as Success because the type allows it.
            val data = accountRepository.qrCashWithdrawlValidation(header, accountRequestModel)
            emit(Resource2.Success(data))
        } catch (e: HttpException) {
            val userFriendlyError = ErrorMapper.map(e)
            // Both message and error come from the same mapped object, so a collector can read the
            // text directly or inspect the full mapped error.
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
