/*
 * Submits a QR card payment through QrTransactionRepository.visaQrPayment and reports the outcome
 * as Resource2. Each collection emits exactly one value and no Loading value, so the caller shows
 * progress itself.
 */
package app.domain.qrtransaction

import repository.QrTransactionRepository
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import app.request.CardPaymentRequest
import retrofit2.HttpException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import app.core.util.ErrorMapper
import resource.Resource2 as Resource
import javax.inject.Inject

class VisaQrPayment @Inject constructor(
    private val repository: QrTransactionRepository
) {
    /**
     * Cold flow: each collection pays the Visa QR again with the chosen card and emits Success with
     * the server's answer, or an Error holding the mapped message.
     */
    operator fun invoke(
        header: Map<String, String>,
        requestModel: CardPaymentRequest
    ): Flow<Resource<CommonProcedureDto>> = flow {
        try {
            // Any failure ends as one Error carrying only the message text. The mapped error
            // object is dropped here, unlike in the ticket-partner use cases, which pass it on.
            val dto = repository.visaQrPayment(header, requestModel)
            emit(Resource.Success(dto))
        } catch (e: HttpException) {
            val errorResponse = ErrorMapper.map(e)
            emit( Resource.Error(errorResponse.message))
        } catch (e: IOException) {
            val errorResponse = ErrorMapper.map(e)
            emit( Resource.Error(errorResponse.message))
        } catch (e: Exception) {
            val errorResponse = ErrorMapper.map(e)
            emit( Resource.Error(errorResponse.message))
        }
    }
}
