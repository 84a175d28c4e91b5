/*
 * Wraps the repository's stop-cheque call in a cold Flow of Resource2 states. Each collection
 * emits Loading, calls the repository with the given header map and request, then emits Success
 * with the returned CommonProcedureDto or Error with ErrorMapper's message.
 */
package app.cheque.usecase

import resource.Resource2
import app.core.util.ErrorMapper
import retrofit2.HttpException
import repository.ChequeRepository
import app.request.TransferRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class StopChequeExe @Inject constructor(
    private val chequeRepository: ChequeRepository
) {

    operator fun invoke(
        header: Map<String, String>,
        accountRequestModel: TransferRequest
    ): Flow<Resource2<CommonProcedureDto>> = flow {
        try {
            emit(Resource2.Loading())
            // This call runs when the flow is collected, not when invoke is called, so each new
            // collector sends the request again.
            val result = chequeRepository.stopChequeExe(header, accountRequestModel)
            emit(Resource2.Success(result))
        } catch (e: HttpException) {
            emit(Resource2.Error(ErrorMapper.map(e).message))
        } catch (e: IOException) {
            emit(Resource2.Error(ErrorMapper.map(e).message))
        } catch (e: Exception) {
            emit(Resource2.Error(ErrorMapper.map(e).message))
        }
    }
}
