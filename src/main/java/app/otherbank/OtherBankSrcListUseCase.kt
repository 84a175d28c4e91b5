/*
 * Fetches the list of OtherBankOptions through otherBankSrcList and delivers it as a cold Flow
 * with one Resource2. That is Success holding the whole list, or Error holding a message from
 * ErrorMapper.
 */
package app.otherbank

import app.contract.OtherBankRepository
import resource.Resource2
import app.core.util.ErrorMapper
import retrofit2.HttpException
import app.request.CreditCardRequest
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.OtherBankOptions
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class OtherBankSrcListUseCase @Inject constructor(private val repository: OtherBankRepository) {
    /**
     * An empty list still arrives as Success; only a thrown exception turns into Error. No loading
     * state is emitted before the call.
     */
    fun execute(header: Map<String, String>, requestModel: CreditCardRequest): Flow<Resource2<List<OtherBankOptions>>> = flow {
        try {
            val result = repository.otherBankSrcList(header, requestModel)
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
