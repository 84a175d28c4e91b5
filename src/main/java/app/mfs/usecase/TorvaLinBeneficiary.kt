/*
 * Runs the repository's torvaLinBeneficiary request inside a cold Flow that starts only when
 * collected. A collector gets one Resource: Success holding the CommonProcedureDto, or Error
 * holding the message that ErrorMapper builds from the exception.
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

class TorvaLinBeneficiary @Inject constructor(private val mfsRepository: MfsRepository) {
    fun execute(header: Map<String,String>,requestModel: MfsRequest): Flow<Resource<CommonProcedureDto>> = flow {
        try {
            emit(Resource.Success(mfsRepository.torvaLinBeneficiary(header,requestModel)))
        }catch (e: HttpException) {
            emit(Resource.Error(ErrorMapper.map(e).message)) // handled API exception
        } catch (e: IOException) {
            emit(Resource.Error(ErrorMapper.map(e).message)) // network error
        } catch (e: Exception) {
            emit(Resource.Error(ErrorMapper.map(e).message))// fallback
        }
    }
}
