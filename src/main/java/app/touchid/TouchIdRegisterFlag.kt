/*
 * Exposes repository.touchIdRegisterFlag as a Flow of Resource for callers to collect. The suspend
 * call runs inside the flow builder. Its DTO becomes a Success, and a thrown Exception becomes an
 * Error carrying the message from ErrorMapper.
 */
package app.touchid

import cd.TouchIdRepository
import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.request.TransferRequest
import resource.Resource2 as Resource
import app.core.util.ErrorMapper

class TouchIdRegisterFlag @Inject constructor(
    private val repository: TouchIdRepository
) {
    operator fun invoke(header: Map<String, String>, requestModel: TransferRequest): Flow<Resource<CommonProcedureDto>> = flow {
        try {
            val dto = repository.touchIdRegisterFlag(header, requestModel)
            // Success is emitted only after the call returns, so if the call throws, control goes
            // straight to a catch branch and no Success comes before the Error.
            emit(Resource.Success(dto))
        } catch (e: HttpException) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: IOException) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: Exception) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        }
    }
}
