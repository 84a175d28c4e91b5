/*
 * Loads the request info list for own-bank transfers as a cold Flow. On collection it asks the
 * repository through getRequestInfoList, then emits Success with the list. On failure it emits an
 * Error whose message and errorResponse come from ErrorMapper. Collecting the flow again repeats
 * the repository call.
 */
package domain.fundtransfer.own

import repository.FundTransferOwnBankRepository
import retrofit2.HttpException
import app.core.util.ErrorMapper
import app.request.FundTransferRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OwnBankViewBeneficiaryDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource2

class InstructionsViewList @Inject constructor(
    private val repository: FundTransferOwnBankRepository
) {
    fun execute(header : Map<String, String>, request: FundTransferRequest): Flow<Resource2<List<OwnBankViewBeneficiaryDto>>> = flow {
        try {
            // The list is passed on exactly as returned, so an empty list still arrives as Success
            // rather than Error.
            val result = repository.getRequestInfoList(header,request)

            emit(Resource2.Success(result))
        } catch (e: HttpException) {
            // Both the message and the full mapped object travel in Resource2.Error, so a
            // collector can read either one.
            val mapped = ErrorMapper.map(e)
            emit(Resource2.Error(mapped.message, errorResponse = mapped))


        } catch (e: IOException) {
            val mapped = ErrorMapper.map(e)
            emit(Resource2.Error(mapped.message, errorResponse = mapped))
        } catch (e: Exception) {
            val mapped = ErrorMapper.map(e)
            emit(Resource2.Error(mapped.message, errorResponse = mapped))
        }
    }
}
