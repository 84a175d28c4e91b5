/*
 * Wraps one repository call for balance info in a cold Flow, so nothing runs until a collector
 * subscribes and each new collection repeats the call. The header map and request pass unchanged
 * to getValridorBalanceInfo; its dto is emitted as one Success, while a thrown exception is turned
 * by ErrorMapper into one Error.
 */
package app.valridor

import app.core.util.ErrorMapper
import app.request.CardTransferRequest
import cd.ValridorRepository as PayoneerRepository
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ValridorDto
import retrofit2.HttpException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2 as Resource

class GetValridorBalanceInfo @Inject constructor(
    private val valridorRepository: PayoneerRepository
) {
    fun execute(
        header: Map<String, String>,
        valridorRequestModel: CardTransferRequest
    ): Flow<Resource<ValridorDto>> = flow {
        // Catch clauses are tried in order and the first match wins, so HttpException and
        // IOException must stay above the catch-all Exception.
        try {
            val dto = valridorRepository.getValridorBalanceInfo(header, valridorRequestModel)

            emit(Resource.Success(dto))
        } catch (e: HttpException) {
            val error = ErrorMapper.map(e)
            emit(Resource.Error(error.message, error = error))
        } catch (e: IOException) {
            // Network and I/O failures land here, apart from the HTTP error responses above, but
            // end in the same Error shape.
            val error = ErrorMapper.map(e)
            emit(Resource.Error(error.message, error = error))
        }
        catch (e: Exception) {
            val error = ErrorMapper.map(e)
            emit(Resource.Error(error.message, error = error))
        }
    }
}
