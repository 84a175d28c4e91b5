/*
 * Wraps the repository's soft-token scan call in a cold flow that turns the result or any failure
 * into a single Resource value. Each collection calls the repository again. The catches run from
 * specific to general, and every failure goes through ErrorMapper, so the Error carries both the
 * mapped message and the mapped error object.
 */
package melvavo

import app.core.util.ErrorMapper
import app.request.MelvaVoRequest
import cd.MelvaVoRepository
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import resource.Resource2 as Resource
import retrofit2.HttpException
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Confirms a scanned soft token. Cold flow: one Success or one Error carrying the mapped
 * ErrorResponse.
 */
class ScanMelvaVo @Inject constructor(
    private val repository: MelvaVoRepository
) {
    fun scanMelvaVo(header: Map<String, String>, requestModel: MelvaVoRequest): Flow<Resource<CommonProcedureDto>> = flow {
        try {
            val dto = repository.scanMelvaVo(header, requestModel)
            emit(Resource.Success(dto))
        } catch (e: HttpException) {
            val appError = ErrorMapper.map(e)
            emit(Resource.Error(message = appError.message, error = appError))
        } catch (e: IOException) {
            val appError = ErrorMapper.map(e)
            emit(Resource.Error(message = appError.message, error = appError))
        } catch (e: Exception) {
            // A CancellationException is rethrown so that cancelling the collecting coroutine
            // stops the flow instead of being reported as an Error emission.
            if (e is CancellationException) throw e
            val appError = ErrorMapper.map(e)
            emit(Resource.Error(message = appError.message, error = appError))
        }
    }
}
