/*
 * Fetches the saved beneficiaries inside a cold flow, so each collection calls the repository
 * again and ends with exactly one emission. A thrown failure becomes an Error that holds only a
 * user-facing message.
 */
package otherbank

import app.contract.OtherBankRepository
import resource.Resource2
import app.core.util.ErrorMapper
import retrofit2.HttpException
import app.request.TransferRequest
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.OtherBankOptions
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Lists the customer's saved other-bank beneficiaries (OtherBankUseCase.destinationAccountList).
 * Each collection emits one Success or Error; an empty list is a Success.
 */
class OtherBankBeneficiaryListUseCase @Inject constructor(private val repository: OtherBankRepository) {
    fun execute(header: Map<String, String>, requestModel: TransferRequest): Flow<Resource2<List<OtherBankOptions>>> = flow {
        try {
            val result = repository.destinationAccountList(header, requestModel)
            // No Loading value comes before this Success, so any progress indicator must be
            // started by the caller before collecting.
            emit(Resource2.Success(result))
        } catch (e: HttpException) {
            // Every catch branch reduces the failure to ErrorMapper.toUserFacing(e).message; the
            // exception object itself is not passed on.
            emit(Resource2.Error(ErrorMapper.toUserFacing(e).message))
        } catch (e: IOException) {
            emit(Resource2.Error(ErrorMapper.toUserFacing(e).message))
        } catch (e: Exception) {
            emit(Resource2.Error(ErrorMapper.toUserFacing(e).message))
        }
    }
}
