/*
 * Turns one repository request for a list of TorvaLinResponse items into a cold Flow, so the
 * request runs only when a collector starts collecting. A collector receives one Resource: Success
 * holding the list, or Error holding the message that ErrorMapper builds from the thrown
 * exception.
 */
package app.mfs.usecase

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

class MfsTransHistoryList @Inject constructor(private val mfsRepository: MfsRepository) {
    fun execute(header: Map<String,String>,mfsRequestModel: MfsRequest): Flow<Resource<List<TorvaLinResponse>>> = flow {
        try {
            // The repository call finishes before emit runs, so if it throws, no Success is
            // emitted and control goes to a catch branch below.
            emit(Resource.Success(mfsRepository.mfsTransHistoryList(header,mfsRequestModel)))
        }catch (e: HttpException) {
            emit(Resource.Error(ErrorMapper.map(e).message)) // handled API exception
        } catch (e: IOException) {
            emit(Resource.Error(ErrorMapper.map(e).message)) // network error
        } catch (e: Exception) {
            emit(Resource.Error(ErrorMapper.map(e).message)) // fallback
        }
    }
}
