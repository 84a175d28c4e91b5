/*
 * Runs a single beneficiary request through the repository inside a cold flow. The flow emits
 * Success with the returned CommonProcedureDto, or Error with the message ErrorMapper derives from
 * the exception. The call is made again each time the flow is collected.
 */
package app.mfs.usecase

import repository.MfsRepository
import app.core.util.ErrorMapper
import app.request.MfsRequest
import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2 as Resource

class ViewBeneficiaryUseCase @Inject constructor(private val mfsRepository: MfsRepository) {
    fun execute(header: Map<String, String>, requestModel: MfsRequest): Flow<Resource<CommonProcedureDto>> = flow {
        try {
            // The header map and request are passed through unchanged, and the repository result
            // is wrapped as it is.
            val response = mfsRepository.torvaLinBeneficiaryTrans(header, requestModel)
            emit(Resource.Success(response))
        } catch (e: HttpException) {
            // HTTP errors, I/O errors and any other exception all end as an Error carrying only
            // the mapped message.
            emit(Resource.Error(ErrorMapper.toErrorResponse(e).message))
        }catch (e: IOException){
            emit(Resource.Error(ErrorMapper.toErrorResponse(e).message))
        }catch (e: Exception){
            emit(Resource.Error(ErrorMapper.toErrorResponse(e).message))
        }
    }
}
