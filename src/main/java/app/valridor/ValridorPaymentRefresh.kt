/*
 * Wraps the wallet refresh call of ValridorRepository in a cold Flow that emits exactly one
 * Resource2 per collection. Every failure path sends the exception through ErrorMapper.mapError
 * and uses the mapped object's message as the Error message. The collector therefore handles
 * success and failure alike, as emitted values.
 */
package app.valridor

import cd.ValridorRepository
import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ValridorDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject
import java.io.IOException
import app.request.CardTransferRequest
import resource.Resource2
import app.core.util.ErrorMapper

class ValridorPaymentRefresh @Inject constructor(
    private val valridorRepository: ValridorRepository
){
    /**
     * Refreshes the wallet access after a payment. Emits Success with the response, or Error when the repository call throws.
     */
    fun execute(header: Map<String,String>, valridorRequestModel: CardTransferRequest): Flow<Resource2<ValridorDto>> = flow {
        try {
            // Reached again on each collection, so collecting this Flow twice sends the refresh
            // twice.
            val response = valridorRepository.refresh(header, valridorRequestModel)
            emit(Resource2.Success(response))
        } catch (e: HttpException) {
            val errorResponse = ErrorMapper.mapError(e)
            emit(Resource2.Error(errorResponse.message, errorResponse = errorResponse))
        } catch (e: IOException) {
            val errorResponse = ErrorMapper.mapError(e)
            emit(Resource2.Error(errorResponse.message, errorResponse = errorResponse))
        } catch (e: Exception) {
            // Covers exceptions that the HttpException and IOException branches did not catch; the
            // mapping is the same in all three.
            val errorResponse = ErrorMapper.mapError(e)
            emit(Resource2.Error(errorResponse.message, errorResponse = errorResponse))
        }
    }
}
