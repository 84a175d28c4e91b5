/*
 * Wraps the repository's utility list call in a cold flow for callers that collect loading, result
 * and error states. Each collection emits Loading, then either Success with the list or Error
 * carrying the message ErrorMapper derives from the thrown exception.
 */
package app.menu

import app.repository.MenuRepository
import retrofit2.HttpException
import app.request.TransferRequest
import app.core.util.ErrorMapper
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2 as Resource

class AllUtilityList @Inject constructor (
    private val menuRepository: MenuRepository
) {
    operator fun invoke(header: Map<String, String>, accountRequestModel: TransferRequest): Flow<Resource<List<MenuResponse>>> = flow {
        try {
            // Loading goes out before the network call so collectors can show progress while the
            // call suspends.
            emit(Resource.Loading())
            val response = menuRepository.allUtilityList(header, accountRequestModel)
            emit(Resource.Success(response))
        } catch (e: HttpException) {
            val mapped = ErrorMapper.map(e)
            emit(Resource.Error(mapped.message))
        } catch (e: IOException) {
            val mapped = ErrorMapper.map(e)
            emit(Resource.Error(mapped.message))
        } catch (e: Exception) {
            val mapped = ErrorMapper.map(e)
            emit(Resource.Error(mapped.message))
        }

    }
}
