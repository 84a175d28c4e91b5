/*
 * Submits a standing instruction for own-bank transfers as a cold Flow. Each collection runs
 * repository.standingInstructionExecute once and emits Success with the CommonProcedureDto, or
 * Error mapped by ErrorMapper. It holds no state, so repeated collection sends the request again.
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

class StandingInstructionExecute @Inject constructor(
    private val repository: FundTransferOwnBankRepository
) {
    fun execute(header : Map<String, String>, request: FundTransferRequest): Flow<Resource2<CommonProcedureDto>> = flow {
        try {
            val result = repository.standingInstructionExecute(header,request)

            emit(Resource2.Success(result))
        } catch (e: HttpException) {
            val mapped = ErrorMapper.map(e)
            emit(Resource2.Error(mapped.message, errorResponse = mapped))


        } catch (e: IOException) {
            val mapped = ErrorMapper.map(e)
            emit(Resource2.Error(mapped.message, errorResponse = mapped))
        } catch (e: Exception) {
            // Sits last so the more specific HttpException and IOException branches match first;
            // every branch maps and emits the same way.
            val mapped = ErrorMapper.map(e)
            emit(Resource2.Error(mapped.message, errorResponse = mapped))
        }
    }
}
