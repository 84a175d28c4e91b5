/*
 * Wraps one repository call for an access token in a cold Flow: each collection calls
 * getPayeeGetAccessTotken with the given header map and request, then emits one Success carrying
 * the returned dto, or one Error built by ErrorMapper if the call throws.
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

class GetValridorAccessToken @Inject constructor(
    private val valridorRepository: PayoneerRepository
) {
    fun execute(
        header: Map<String, String>,
        valridorRequestModel: CardTransferRequest
    ): Flow<Resource<ValridorDto>> = flow {
        try {
            val dto = valridorRepository.getPayeeGetAccessTotken(header, valridorRequestModel)

            emit(Resource.Success(dto))
        } catch (e: HttpException) {
            // The Error item takes its message from the mapped error and also carries the mapped
            // error object itself for collectors.
            val error = ErrorMapper.map(e)
            emit(Resource.Error(error.message, error = error))
        } catch (e: IOException) {
            val error = ErrorMapper.map(e)
            emit(Resource.Error(error.message, error = error))
        }
        catch (e: Exception) {
            val error = ErrorMapper.map(e)
            emit(Resource.Error(error.message, error = error))
        }
    }
}
