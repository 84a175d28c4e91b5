/*
 * Wraps one repository call for cheque leaves in a cold Flow that reports progress and outcome as
 * Resource2 values. Each collection emits Loading first, then either Success holding the
 * repository result or Error holding the message that ErrorMapper derives from the caught
 * exception.
 */
package app.cheque.usecase

import repository.ChequeRepository
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import retrofit2.HttpException
import app.request.TransferRequest
import app.core.util.ErrorMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2

class ChequeLeafsUseCase @Inject constructor(
    private val chequeRepository: ChequeRepository
) {
    /**
     * Nothing runs until the flow is collected, and each new collection calls the repository again
     * with the same header and request.
     */
    operator fun invoke(header: Map<String, String>, accountRequestModel: TransferRequest): Flow<Resource2<CommonProcedureDto>> = flow {
        try {
            emit(Resource2.Loading())

            val result = chequeRepository.chequeLeafs(header, accountRequestModel)
            emit(Resource2.Success(result))
        } catch (e: HttpException) {
            val errorResponse = ErrorMapper.toErrorResponse(e)
            emit(Resource2.Error(message = errorResponse.message))
        } catch (e: IOException) {
            val errorResponse = ErrorMapper.toErrorResponse(e)
            emit(Resource2.Error(message = errorResponse.message))
        } catch (e: Exception) {
            val errorResponse = ErrorMapper.toErrorResponse(e)
            emit(Resource2.Error(message = errorResponse.message))
        }
    }

}
