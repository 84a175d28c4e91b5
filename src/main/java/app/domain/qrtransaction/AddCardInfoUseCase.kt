/*
 * Follows the same pattern for the addCardInfo repository call, typed to CardInfoResponseDto. The
 * cold Flow makes the call when collected, then wraps the result in Resource2.Success or a mapped
 * failure message in Resource2.Error.
 */
package app.domain.qrtransaction

import app.core.util.ErrorMapper
import app.request.CardPaymentRequest
import repository.QrTransactionRepository
import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CardInfoResponseDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource2

class AddCardInfoUseCase  @Inject constructor(private val qrTransactionRepository: QrTransactionRepository) {

    fun execute(header: Map<String, String>, requestModel: CardPaymentRequest): Flow<Resource2<CardInfoResponseDto>> = flow {
        try {
            val response = qrTransactionRepository.addCardInfo(header, requestModel)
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
