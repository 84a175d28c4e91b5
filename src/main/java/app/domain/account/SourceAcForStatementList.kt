/*
 * Turns the repository's statement source-account list request into a cold Flow. Each time it is
 * collected, it calls the repository once and emits either a Success holding the list of
 * SourceAccountListDto or, on an HTTP, I/O or other exception, an Error built by ErrorMapper.
 */
package app.domain.account

import app.data.repository.AccountRepository
import retrofit2.HttpException
import app.core.util.ErrorMapper
import app.request.TransferRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2 as Resource

class SourceAcForStatementList  @Inject constructor(private val accountRepository: AccountRepository) {
    operator fun invoke(header: Map<String, String>, accountRequestModel: TransferRequest): Flow<Resource<List<SourceAccountListDto>>> = flow {
        try {
            val response = accountRepository.sourceAcforStatementList(header, accountRequestModel)
            // The list is emitted as returned, so an empty list still arrives as a Success, not an
            // Error.
            emit(Resource.Success(response))
        } catch (e: HttpException) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource.Error(errorResponse.message, errorResponse = errorResponse))
        } catch (e: IOException) {
            // Network-level I/O failures take the same mapping path as HTTP errors.
            val errorResponse = ErrorMapper.map(e)
            emit(Resource.Error(errorResponse.message, errorResponse = errorResponse))
        } catch (e: Exception) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource.Error(errorResponse.message, errorResponse = errorResponse))
        }
    }

}
