/*
 * Runs a Shohoz payment through ShohozRepository as a cold Flow that emits one Resource2 per
 * collection: Success with the ShohozPaymentResponseDto, or Error whose message comes from the
 * mapped error response, which is also attached whole. Collecting twice sends the payment request
 * twice, since the flow builder reruns the repository call each time.
 */
package app.domain.shohoz

import retrofit2.HttpException
import app.core.util.ErrorMapper
import resource.Resource2
import cd.ShohozRepository
import app.request.CommissionPaymentRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ShohozPaymentResponseDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ShohozPayment @Inject constructor(
    private val shohozRepository: ShohozRepository
) {

    fun execute(
        header: Map<String, String>,
        shohozRequestModel: CommissionPaymentRequest
    ): Flow<Resource2<ShohozPaymentResponseDto>> = flow {
        // Failures become Resource2.Error, not exceptions. Each separate catch lets
        // ErrorMapper.map pick its overload by static type.
        try {
            val dto = shohozRepository.shohozPayment(header, shohozRequestModel)

            emit(Resource2.Success(dto))
        } catch (e: HttpException) {
            val errorResponse = ErrorMapper.map(e)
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
