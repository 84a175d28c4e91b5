/*
 * Runs the repository's statement report call inside a cold Flow and turns either its
 * CommonProcedureDto response or any caught Exception into one Resource2 item for the collector.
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

class AccountStatementReport @Inject constructor(
    private val accountRepository: AccountRepository
) {
    fun fetchStatementReport(
        header: Map<String, String>,
        accountRequestModel: TransferRequest
    ): Flow<Resource2<CommonProcedureDto?>> =
        flow {
            // Nothing happens until collection starts, and each new collector triggers a fresh
            // repository call with the same header and request.
            try {
                val response =
                    accountRepository.accountStatementReport(header, accountRequestModel)
                emit(Resource2.Success(response))

            } catch (e: HttpException) {
                val error = ErrorMapper.toErrorResponse(e)
                // The mapped message goes in as the first argument and the whole error object as
                // the named error argument, so a collector can read either one.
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
