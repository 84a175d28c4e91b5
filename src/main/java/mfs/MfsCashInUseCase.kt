/*
 * Wraps the repository's torvaLinBeneficiaryList call in a cold flow. A successful call emits the
 * whole list as one Success, so an empty list arrives as a Success with no items rather than as an
 * Error. Failures of every kind pass through ErrorMapper, and the Error carries only its message.
 */
package mfs

import app.core.util.ErrorMapper
import app.request.MfsRequest
import repository.MfsRepository
import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.TorvaLinResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2 as Resource

/**
 * Lists the customer's saved wallet beneficiaries (MfsUseCase.viewBeneficiaryList). Each
 * collection emits one Success or Error.
 */
class MfsCashInUseCase @Inject constructor(private val mfsRepository: MfsRepository) {
    fun execute(header: Map<String,String>,requestModel: MfsRequest): Flow<Resource<List<TorvaLinResponse>>> = flow {
        try {
            emit(Resource.Success(mfsRepository.torvaLinBeneficiaryList(header,requestModel)))
        }catch (e: HttpException) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: IOException) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: Exception) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        }
    }
}
