/*
 * Runs repository.touchIdInfoVerify inside a cold Flow, so each collection makes the call once
 * with the given header and request. It emits one Resource: Success with the returned DTO, or
 * Error with a mapped message if an Exception is thrown.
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

class TouchIdInfoVerify @Inject constructor(
    private val repository: TouchIdRepository
) {
    operator fun invoke(
        header: Map<String, String>,
        requestModel: TransferRequest
    ): Flow<Resource<CommonProcedureDto>> = flow {
        try {
            val dto = repository.touchIdInfoVerify(header, requestModel)
            emit(Resource.Success(dto))
        } catch (e: HttpException) {
            // Each catch branch passes the caught exception to ErrorMapper.map and emits only the
            // message of the result, so collectors receive a string rather than the exception.
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: IOException) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: Exception) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        }
    }
}
