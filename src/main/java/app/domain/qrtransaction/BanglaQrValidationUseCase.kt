/*
 * Calls the repository's banglaQRValidation with the header map and CardPaymentRequest inside a
 * cold Flow. The CommonProcedureDto reply becomes Resource2.Success, and any thrown exception
 * becomes Resource2.Error carrying ErrorMapper's message. Nothing is sent until a collector
 * subscribes, and a second collection sends the request again.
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

class BanglaQrValidationUseCase @Inject constructor(private val qrTransactionRepository: QrTransactionRepository) {
    fun execute(
        header: Map<String, String>,
        requestModel: CardPaymentRequest
    ): Flow<Resource2<CommonProcedureDto>> = flow {
        try {
            val response = qrTransactionRepository.banglaQRValidation(header, requestModel)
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
