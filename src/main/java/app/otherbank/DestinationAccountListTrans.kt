/*
 * Wraps the repository lookup of destination account options for a transfer in a cold Flow of
 * Resource values. Nothing runs until collection; each collection sends the header map and
 * TransferRequest to the repository. It then emits Success with the returned list, or Error with
 * the message ErrorMapper builds from the thrown exception.
 */
package app.otherbank

import app.contract.OtherBankRepository
import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.OtherBankOptions
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.request.TransferRequest
import resource.Resource2 as Resource
import app.core.util.ErrorMapper

class DestinationAccountListTrans @Inject constructor(
    private val otherBankRepository: OtherBankRepository
) {
    fun execute(
        header: Map<String, String>,
        requestModel: TransferRequest
    ): Flow<Resource<List<OtherBankOptions>>> = flow {
        // No Loading value is emitted before the call, so a collector sees only the outcome.
        try {
            val destinationSrcList = otherBankRepository.destinationAccountListTrans(
                header,requestModel
            )
            emit(Resource.Success(destinationSrcList))
        } catch (e: HttpException) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource.Error(errorResponse.message))
        } catch (e: IOException) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource.Error(errorResponse.message))
        } catch (e: Exception) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource.Error(errorResponse.message))
        }
    }
}
