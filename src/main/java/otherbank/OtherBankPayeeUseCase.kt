/*
 * Sends the payee deletion only when the returned flow is collected, and again on every new
 * collection, so collecting twice repeats the deletion request. Any thrown failure ends as an
 * Error carrying just a user-facing message.
 */
package otherbank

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

/**
 * Deletes a saved payee (beneficiary) after the OTP check (OtherBankUseCase.beneficiaryDelete).
 * Each collection emits one Success or Error.
 */
class OtherBankPayeeUseCase @Inject constructor(private val repository: OtherBankRepository) {
    fun execute(header: Map<String, String>, requestModel: CreditCardRequest): Flow<Resource2<CommonProcedureDto>> = flow {
        try {
            val result = repository.beneficiaryDelete(header, requestModel)
            // The reply is emitted without its contents being inspected; only an exception thrown
            // by the repository produces Error.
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
