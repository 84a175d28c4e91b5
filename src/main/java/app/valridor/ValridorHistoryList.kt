/*
 * Fetches a list of ValridorDto history entries for a card transfer request through the
 * repository's historyList call and exposes the result as a cold Flow of Resource2. A successful
 * call is emitted as Success holding the whole list, and an exception is mapped by
 * ErrorMapper.mapError and emitted as Error with the mapped message.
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

class ValridorHistoryList @Inject constructor(
    private val valridorRepository: ValridorRepository
){
    fun execute(header: Map<String,String>, valridorRequestModel: CardTransferRequest): Flow<Resource2<List<ValridorDto>>> = flow {
        try {
            // An empty list from the repository is still wrapped as Success, because no check here
            // treats it as an error.
            val response = valridorRepository.historyList(header, valridorRequestModel)
            emit(Resource2.Success(response))
        } catch (e: HttpException) {
            val errorResponse = ErrorMapper.mapError(e)
            emit(Resource2.Error(errorResponse.message, errorResponse = errorResponse))
        } catch (e: IOException) {
            val errorResponse = ErrorMapper.mapError(e)
            emit(Resource2.Error(errorResponse.message, errorResponse = errorResponse))
        } catch (e: Exception) {
            // Catch-all for Exceptions not matched by the HttpException or IOException clauses
            // above; mapping is identical in each.
            val errorResponse = ErrorMapper.mapError(e)
            emit(Resource2.Error(errorResponse.message, errorResponse = errorResponse))
        }
    }
}
