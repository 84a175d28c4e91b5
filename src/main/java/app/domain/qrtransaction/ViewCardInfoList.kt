/*
 * Calls the repository's viewCardInfoList inside a cold Flow and emits one Resource per
 * collection: Success with the list of card DTOs, or Error with the message ErrorMapper produces
 * from the failure, so callers only see these two outcomes from the call.
 */
package app.domain.qrtransaction

import repository.QrTransactionRepository
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CardInfoResponseDto
import retrofit2.HttpException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import app.core.util.ErrorMapper
import app.request.CardPaymentRequest
import resource.Resource2 as Resource
import javax.inject.Inject

class ViewCardInfoList@Inject constructor(
    private val repository: QrTransactionRepository
) {
    operator fun invoke(
        header: Map<String, String>,
        qrTransactionRequestModel: CardPaymentRequest
    ): Flow<Resource<List<CardInfoResponseDto>>> = flow{
        // The list is passed on as received, so an empty list still arrives as Success, not Error.
        try {
            val dtoList = repository.viewCardInfoList(header, qrTransactionRequestModel)
            emit(Resource.Success(dtoList))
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
