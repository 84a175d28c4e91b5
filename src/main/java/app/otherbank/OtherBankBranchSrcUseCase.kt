/*
 * Turns the repository's otherBankBranchSrc call into a cold Flow that emits one Resource2. That
 * is Success carrying the CommonProcedureDto, or Error carrying ErrorMapper's message.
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

class OtherBankBranchSrcUseCase @Inject constructor(private val repository: OtherBankRepository) {
    fun execute(header: Map<String, String>, requestModel: CreditCardRequest): Flow<Resource2<CommonProcedureDto>> = flow {
        try {
            val result = repository.otherBankBranchSrc(header, requestModel)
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
