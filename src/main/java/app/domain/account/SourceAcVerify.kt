/*
 * Turns the repository's source-account verification request into a cold Flow. Each time it is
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

class SourceAcVerify  @Inject constructor(private val accountRepository: AccountRepository) {
    operator fun invoke(header: Map<String, String>, accountRequestModel: TransferRequest): Flow<Resource<CommonProcedureDto>> = flow {
        try {
            val response = accountRepository.sourceAcVerify(header, accountRequestModel)
            // Success means only that the call returned. Any verification outcome inside the DTO
            // is left for the caller to read.
            emit(Resource.Success(response))
        } catch (e: HttpException) {
            val errorResponse = ErrorMapper.map(e)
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
