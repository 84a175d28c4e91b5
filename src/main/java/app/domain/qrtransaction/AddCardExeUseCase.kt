/*
 * Runs the repository's addCardExe call inside a cold Flow and reports the outcome as a Resource2,
 * so collectors get a Success or an Error rather than an exception. The call only happens when the
 * flow is collected, and again on each new collection.
 */
package app.domain.qrtransaction

import app.core.util.ErrorMapper
import app.request.CardPaymentRequest
import repository.QrTransactionRepository
import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource2

class AddCardExeUseCase @Inject constructor(private val qrTransactionRepository: QrTransactionRepository) {

    fun execute(header: Map<String, String>, requestModel: CardPaymentRequest): Flow<Resource2<CommonProcedureDto>> = flow {
        try {
            val response = qrTransactionRepository.addCardExe(header, requestModel)
            emit(Resource2.Success(response))
        } catch (e: HttpException) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource2.Error(errorResponse.message))
        } catch (e: IOException) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource2.Error(errorResponse.message))
        } catch (e: Exception) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource2.Error(errorResponse.message))
        }
    }
}
