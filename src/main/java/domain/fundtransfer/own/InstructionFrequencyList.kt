/*
 * Fetches the instruction frequency list for own-bank transfers as a cold Flow that emits one
 * Resource2 per collection: Success with the repository's list of OwnBankViewBeneficiaryDto, or
 * Error mapped by ErrorMapper.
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

class InstructionFrequencyList @Inject constructor(
    private val repository: FundTransferOwnBankRepository
) {
    fun execute(header : Map<String, String>, request: FundTransferRequest): Flow<Resource2<List<OwnBankViewBeneficiaryDto>>> = flow {
        try {
            // Header and request go to the repository as given; nothing here checks them first.
            val result = repository.getInstructionFreqencyList(header,request)

            emit(Resource2.Success(result))
        } catch (e: HttpException) {
            // HTTP, I/O and other failures all take the same mapping path, so which branch catches
            // an exception does not change what the collector sees.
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
