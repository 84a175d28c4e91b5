/*
 * Puts the repository's transaction history request into a cold Flow that starts only when
 * collected. A collector gets one Resource: Success holding the CommonProcedureDto, or Error
 * holding the message ErrorMapper derives from the failure.
 */
package app.mfs.usecase

import app.core.util.ErrorMapper
import app.request.MfsRequest
import repository.MfsRepository
import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2 as Resource

class MfsTransferHistory @Inject constructor(private val mfsRepository: MfsRepository) {
    fun execute(header: Map<String, String>, requestModel: MfsRequest): Flow<Resource<CommonProcedureDto>> = flow {
        try {
            // The call returns before Success is emitted, so a failure inside it ends in one of
            // the Error branches instead.
            emit(Resource.Success(mfsRepository.mfsTransHistory(header,requestModel)))
        }catch (e: HttpException) {
            emit(Resource.Error(ErrorMapper.map(e).message)) // handled API exception
        } catch (e: IOException) {
            emit(Resource.Error(ErrorMapper.map(e).message)) // network error
        } catch (e: Exception) {
            emit(Resource.Error(ErrorMapper.map(e).message))// fallback
        }
    }
}
