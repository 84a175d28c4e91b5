/*
 * Calls the repository's otherBankSrc with the caller's header map and CreditCardRequest. It wraps
 * the CommonProcedureDto result, or any thrown exception, into one Resource2 emitted from a cold
 * Flow.
 */
package app.otherbank

import app.contract.OtherBankRepository
import resource.Resource2
import app.core.util.ErrorMapper
import retrofit2.HttpException
import app.request.CreditCardRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class OtherBankSrcUseCase @Inject constructor(private val repository: OtherBankRepository) {
    fun execute(header: Map<String, String>, requestModel: CreditCardRequest): Flow<Resource2<CommonProcedureDto>> = flow {
        try {
            val result = repository.otherBankSrc(header, requestModel)
            // Success is emitted only after the call returns. If the call throws, control jumps to
            // the catches and emits one Error instead.
            emit(Resource2.Success(result))
        } catch (e: HttpException) {
            emit(Resource2.Error(ErrorMapper.toUserFacing(e).message))
        } catch (e: IOException) {
            emit(Resource2.Error(ErrorMapper.toUserFacing(e).message))
        } catch (e: Exception) {
            emit(Resource2.Error(ErrorMapper.toUserFacing(e).message))
        }
    }
}
