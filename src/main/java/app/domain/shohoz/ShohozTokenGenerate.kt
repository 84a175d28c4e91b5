/*
 * Wraps ShohozRepository.getTokenGenerate in a flow of Resource2 for the screen. It takes the same
 * CommissionPaymentRequest and returns the same ShohozResponseDto as the ticket lookup, so which
 * call runs is fixed by the use case, not by the request.
 */
package app.domain.shohoz

import retrofit2.HttpException
import app.core.util.ErrorMapper
import resource.Resource2
import cd.ShohozRepository
import app.request.CommissionPaymentRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ShohozResponseDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Asks for a fresh ticket-partner token. Nothing runs until collected; each collection sends the request once more.
 */
class ShohozTokenGenerate @Inject constructor(
    private val shohozRepository: ShohozRepository
) {

    fun execute(
        header: Map<String, String>,
        shohozRequestModel: CommissionPaymentRequest
    ): Flow<Resource2<ShohozResponseDto>> = flow {
        try {
            val dto = shohozRepository.getTokenGenerate(header, shohozRequestModel)

            emit(Resource2.Success(dto))
        } catch (e: HttpException) {
            val errorResponse = ErrorMapper.map(e)
            // Passes the mapped object as errorResponse next to its message, so the caller gets
            // the full error detail. No Loading value comes before this.
            emit(Resource2.Error(errorResponse.message, errorResponse = errorResponse))
        } catch (e: IOException) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource2.Error(errorResponse.message, errorResponse = errorResponse))
        } catch (e: Exception) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource2.Error(errorResponse.message, errorResponse = errorResponse))
        }
    }
}
