/*
 * Runs the repository's history call for a card transfer request inside a cold Flow and reports
 * the outcome as a Resource2. The returned ValridorDto becomes Success, and a thrown exception is
 * mapped by ErrorMapper.mapError into an Error that carries both its message and the mapped
 * object.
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

class ValridorHistory @Inject constructor(
    private val valridorRepository: ValridorRepository
){
    fun execute(header: Map<String,String>, valridorRequestModel: CardTransferRequest): Flow<Resource2<ValridorDto>> = flow {
        // The three catch clauses differ only in the exception type they match, so each failure
        // reaches the collector in the same Error shape.
        try {
            val response = valridorRepository.history(header, valridorRequestModel)
            emit(Resource2.Success(response))
        } catch (e: HttpException) {
            val errorResponse = ErrorMapper.mapError(e)
            emit(Resource2.Error(errorResponse.message, errorResponse = errorResponse))
        } catch (e: IOException) {
            val errorResponse = ErrorMapper.mapError(e)
            emit(Resource2.Error(errorResponse.message, errorResponse = errorResponse))
        } catch (e: Exception) {
            val errorResponse = ErrorMapper.mapError(e)
            emit(Resource2.Error(errorResponse.message, errorResponse = errorResponse))
        }
    }
}
