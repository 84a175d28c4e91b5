/*
 * Wraps the repository's add-beneficiary call in a flow that emits either one Success holding the
 * returned CommonProcedureDto or one Error with only the ErrorMapper message. The Success case
 * passes the repository's result through untouched, so anything the dto itself reports about the
 * outcome is left for the caller to read.
 */
package mfs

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

/**
 * Saves a wallet as a beneficiary (MfsUseCase.addBeneficiary). Collecting the flow again sends the
 * request again.
 */
class MfsRegisterUseCase @Inject constructor(private val mfsRepository: MfsRepository) {
    fun execute(header: Map<String,String>,requestModel: MfsRequest): Flow<Resource<CommonProcedureDto>> = flow {
        try {
            emit(Resource.Success(mfsRepository.mfsAddBeneficiary(header,requestModel)))
        }catch (e: HttpException) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: IOException) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: Exception) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        }
    }
}
