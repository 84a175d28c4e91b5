/*
 * Wraps the repository call that fetches payee URL info for a card transfer request in a cold
 * Flow. A returned ValridorDto becomes Resource2.Success, and a thrown HttpException, IOException
 * or other Exception becomes Resource2.Error built by ErrorMapper.mapError.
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

class GetValridorUrlInfo @Inject constructor(
    private val valridorRepository: ValridorRepository
){
    /**
     * Nothing runs until the flow is collected, and each collection repeats the repository call
     * with the same header map and request.
     */
    fun execute(header: Map<String,String>, valridorRequestModel: CardTransferRequest): Flow<Resource2<ValridorDto>> = flow {
        try {
            val response = valridorRepository.getPayeeUrlInfo(header, valridorRequestModel)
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
