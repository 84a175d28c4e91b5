/*
 * Fetches foreign exchange rate data through the repository method named forigenExchangeRate and
 * emits the CommonProcedureDto, or the mapped failure, as a single Resource2 from a cold Flow.
 */
package app.domain.account

import retrofit2.HttpException
import resource.Resource2
import app.core.util.ErrorMapper
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import app.data.repository.AccountRepository
import app.request.TransferRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject

class ForeignExchangeRate @Inject constructor(
    private val accountRepository: AccountRepository
) {
    fun fetchForeignExchangeRate(
        header: Map<String, String>,
        accountRequestModel: TransferRequest
    ): Flow<Resource2<CommonProcedureDto?>> =
        flow {
            try {
                val response =
                    accountRepository.forigenExchangeRate(header, accountRequestModel)
                // Success carries the repository result untouched, so a null response reaches the
                // collector as Success holding null.
                emit(Resource2.Success(response))

            } catch (e: HttpException) {
                val error = ErrorMapper.toErrorResponse(e)
                emit(Resource2.Error(error.message, error = error))

            } catch (e: IOException) {
                // Real Network Error
                val error = ErrorMapper.toErrorResponse(e)
                // The branch is kept separate only to label network failures; its body matches the
                // other two catch branches exactly.
                emit(Resource2.Error(error.message, error = error))

            } catch (e: Exception) {
                // Other Error
                val error = ErrorMapper.toErrorResponse(e)
                emit(Resource2.Error(error.message, error = error))
            }
        }
}
