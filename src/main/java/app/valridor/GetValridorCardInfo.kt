/*
 * Wraps the repository's card info call in a cold Flow whose collection runs getCardInfo with the
 * caller's header map and request. A returned dto is emitted as one Success; a thrown exception is
 * mapped by ErrorMapper and emitted as one Error holding both the mapped message and the mapped
 * error.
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

class GetValridorCardInfo @Inject constructor(
    private val valridorRepository: PayoneerRepository
) {
    fun execute(
        header: Map<String, String>,
        valridorRequestModel: CardTransferRequest
    ): Flow<Resource<ValridorDto>> = flow {
        // Any failure from getCardInfo ends as an Error item rather than an exception, including
        // failures that are neither HttpException nor IOException.
        try {
            val dto = valridorRepository.getCardInfo(header, valridorRequestModel)

            // Success is emitted only after getCardInfo returns, so a throwing call never yields a
            // Success item first.
            emit(Resource.Success(dto))
        } catch (e: HttpException) {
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
