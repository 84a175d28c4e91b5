/*
 * Wraps the repository's transfer limit check in a cold Flow that emits exactly one Resource2:
 * Success carrying the returned CommonProcedureDto, or Error built by ErrorMapper when the call
 * throws. Nothing runs until the flow is collected, and each collection repeats the call with the
 * same header map and request.
 */
package app.domain.account

import retrofit2.HttpException
import app.core.util.ErrorMapper
import resource.Resource2
import app.data.repository.AccountRepository
import app.request.TransferRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TransferLimitCheck @Inject constructor(
    private val accountRepository: AccountRepository
) {

    fun transferLimitCheck(
        header: Map<String, String>,
        accountRequestModel: TransferRequest
    ): Flow<Resource2<CommonProcedureDto>> = flow {
        try {
            val dto = accountRepository.transferLimitCheck(header, accountRequestModel)
            emit(Resource2.Success(dto ))
        } catch (e: HttpException) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource2.Error(errorResponse.message, errorResponse = errorResponse))
        } catch (e: IOException) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource2.Error(errorResponse.message, errorResponse = errorResponse))
        } catch (e: Exception) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource2.Error(errorResponse.message, errorResponse = errorResponse))
        }
    }
}
