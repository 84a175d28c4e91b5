/*
 * Fetches a beneficiary list from the repository inside a cold flow. The flow emits one Resource:
 * Success with the list, or Error with the message ErrorMapper builds from the caught exception.
 * Nothing runs until the flow is collected, and each new collector repeats the repository call.
 */
package app.mfs.usecase

import repository.MfsRepository
import app.core.util.ErrorMapper
import app.request.MfsRequest
import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.TorvaLinResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2 as Resource

class ViewBeneficiaryListUseCase @Inject constructor(private val mfsRepository: MfsRepository) {
    fun execute(header: Map<String,String>, mfsRequestModel: MfsRequest): Flow<Resource<List<TorvaLinResponse>>> = flow {
        try {
            val response = mfsRepository.torvaLinBeneficiaryListTrans(header, mfsRequestModel)
            emit(Resource.Success(response))
        } catch (e: HttpException) {
            // Each of the three catch branches maps its exception in the same way, so the
            // collector receives only the message text and never the exception itself.
            emit(Resource.Error(ErrorMapper.toErrorResponse(e).message))
        }catch (e: IOException){
            emit(Resource.Error(ErrorMapper.toErrorResponse(e).message))
        }catch (e: Exception){
            emit(Resource.Error(ErrorMapper.toErrorResponse(e).message))
        }
    }
}
