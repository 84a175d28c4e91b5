/*
 * Turns the repository's statement source-account request into a cold Flow. Each time it is
 * collected, it calls the repository once and emits either a Success holding the
 * CommonProcedureDto or, on an HTTP, I/O or other exception, an Error built by ErrorMapper.
 */
package app.domain.account

import app.data.repository.AccountRepository
import retrofit2.HttpException
import app.core.util.ErrorMapper
import app.request.TransferRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2 as Resource

class SourceAcForStatement  @Inject constructor(private val accountRepository: AccountRepository) {
    /**
     * Building the flow runs nothing. The header map and request reach the repository only when a
     * collector starts.
     */
    operator fun invoke(header: Map<String, String>, accountRequestModel: TransferRequest): Flow<Resource<CommonProcedureDto>> = flow {
        try {
            val response = accountRepository.sourceAcforStatement(header, accountRequestModel)
            emit(Resource.Success(response))
        } catch (e: HttpException) {
            val errorResponse = ErrorMapper.map(e)
            // The Error gets the mapped message as its text and also carries the whole mapped
            // response.
            emit(Resource.Error(errorResponse.message, errorResponse = errorResponse))
        } catch (e: IOException) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource.Error(errorResponse.message, errorResponse = errorResponse))
        } catch (e: Exception) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource.Error(errorResponse.message, errorResponse = errorResponse))
        }
    }

}
