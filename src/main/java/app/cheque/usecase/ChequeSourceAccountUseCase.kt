/*
 * Wraps the repository call that fetches cheque source accounts in a cold Flow of Resource2
 * states. Each collection emits Loading, then either Success with the repository response or Error
 * with the message ErrorMapper builds from the exception.
 */
package app.cheque.usecase

import repository.ChequeRepository
import retrofit2.HttpException
import resource.Resource2
import app.core.util.ErrorMapper
import app.request.TransferRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject

class ChequeSourceAccountUseCase @Inject constructor(
    private val chequeRepository: ChequeRepository
) {

    operator fun invoke(
        header: Map<String, String>,
        accountRequestModel: TransferRequest
    ): Flow<Resource2<CommonProcedureDto>> = flow {

        try {
            emit(Resource2.Loading())
            // The header map and request are passed to the repository as received.
            val response = chequeRepository.chequeSourceAccount(header, accountRequestModel)
            emit(Resource2.Success(response))
        } catch (ex: HttpException) {
            val errorResponse = ErrorMapper.map(ex)
            emit(Resource2.Error(errorResponse.message))
        } catch (ex: IOException) {
            val errorResponse = ErrorMapper.map(ex)
            emit(Resource2.Error(errorResponse.message))
        } catch (ex: Exception) {
            val errorResponse = ErrorMapper.map(ex)
            emit(Resource2.Error(errorResponse.message))
        }
    }
}
