/*
 * For a header map and a CardPaymentRequest, fetches the cards that can pay a QR and wraps the
 * outcome in Resource2. The flow emits exactly one value: Success with the list, or Error with
 * ErrorMapper's message. There is no Loading value, so the screen must show progress itself.
 */
package app.domain.qrtransaction

import repository.QrTransactionRepository
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CardInfoResponseDto
import app.request.CardPaymentRequest
import retrofit2.HttpException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import app.core.util.ErrorMapper
import resource.Resource2 as Resource
import javax.inject.Inject

class ViewCardInfoListPayment @Inject constructor(
    private val repository: QrTransactionRepository
) {
    /**
     * Cold flow: each collection fetches again the cards that can pay a QR.
     */
    operator fun invoke(
        header: Map<String, String>,
        requestModel: CardPaymentRequest
    ): Flow<Resource<List<CardInfoResponseDto>>> = flow {
        try {
            val dto = repository.viewCardInfoListPayment(header, requestModel)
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
