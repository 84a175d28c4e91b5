/*
 * Asks the repository whether an account request is a duplicate and delivers the
 * CommonProcedureDto answer, or an error built by ErrorMapper, as a single Resource2 from a cold
 * Flow.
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

class DuplicateCheck @Inject constructor(
    private val accountRepository: AccountRepository
) {
    fun checkDuplicate(
        header: Map<String, String>,
        accountRequestModel: TransferRequest
    ): Flow<Resource2<CommonProcedureDto?>> =
        flow {
            try {
                val response =
                    accountRepository.duplicateAccountCheck(header, accountRequestModel)
                // The response is wrapped as it arrives, null included; this class does not read
                // the DTO to decide whether a duplicate exists.
                emit(Resource2.Success(response))

            } catch (e: HttpException) {
                // HttpException, IOException and any other Exception all reach the same
                // ErrorMapper call, so every failure, whatever its cause, becomes one Error item.
                val error = ErrorMapper.toErrorResponse(e)
                emit(Resource2.Error(error.message, error = error))

            } catch (e: IOException) {
                // Real Network Error
                val error = ErrorMapper.toErrorResponse(e)
                emit(Resource2.Error(error.message, error = error))

            } catch (e: Exception) {
                // Other Error
                val error = ErrorMapper.toErrorResponse(e)
                emit(Resource2.Error(error.message, error = error))
            }
        }
}
