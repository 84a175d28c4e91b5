/*
 * Wraps repository.touchIdRegisterExe in a cold Flow, so nothing is sent until a collector starts,
 * and each new collection repeats the call. It emits one Success with the DTO, or one Error
 * holding a mapped message when an Exception is thrown.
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

class TouchIdRegisterExe @Inject constructor(
    private val repository: TouchIdRepository
) {
    operator fun invoke(header: Map<String, String>, requestModel: TransferRequest): Flow<Resource<CommonProcedureDto>> = flow {
        // HttpException and IOException are caught ahead of the general Exception branch, and all
        // three branches emit an Error in the same way.
        try {
            val dto = repository.touchIdRegisterExe(header, requestModel)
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
