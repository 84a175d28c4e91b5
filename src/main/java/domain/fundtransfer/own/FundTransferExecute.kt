/*
 * Wraps one own-bank fund transfer call in a cold Flow. Each collection calls the repository once
 * with the given header map and request. It then emits a single Resource2: Success carrying the
 * returned CommonProcedureDto, or Error built by ErrorMapper. No state is kept between calls, so
 * the call runs only when a collector starts.
 */
package domain.fundtransfer.own

import repository.FundTransferOwnBankRepository
import retrofit2.HttpException
import app.core.util.ErrorMapper
import app.request.FundTransferRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource2

class FundTransferExecute @Inject constructor(
    private val repository: FundTransferOwnBankRepository
) {
    fun execute(header : Map<String, String>, request: FundTransferRequest): Flow<Resource2<CommonProcedureDto>> = flow {
        try {
            // Suspends until the repository returns; any exception it throws skips the Success
            // emit below and lands in one of the catch branches.
            val result = repository.fundTransferOwnBankExecute(header,request)

            emit(Resource2.Success(result))
        } catch (e: HttpException) {
            val mapped = ErrorMapper.map(e)
            emit(Resource2.Error(mapped.message, errorResponse = mapped))


        } catch (e: IOException) {
            val mapped = ErrorMapper.map(e)
            emit(Resource2.Error(mapped.message, errorResponse = mapped))
        } catch (e: Exception) {
            // Catch-all with the same mapping as above, so collectors receive every failure as
            // Resource2.Error rather than a thrown exception.
            val mapped = ErrorMapper.map(e)
            emit(Resource2.Error(mapped.message, errorResponse = mapped))
        }
    }
}
