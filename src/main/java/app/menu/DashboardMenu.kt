/*
 * Exposes the dashboard menu fetch as a cold flow that runs the repository call once per
 * collection. It emits Loading, then Success with the menu list or a single Error.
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

class DashboardMenu    @Inject constructor (
    private val menuRepository: MenuRepository
) {
    operator fun invoke(header: Map<String, String>, accountRequestModel: TransferRequest): Flow<Resource<List<MenuResponse>>> = flow {
       try{
           emit(Resource.Loading())
           val response = menuRepository.dashboardMenu(header,accountRequestModel)
           emit(Resource.Success(response))
       }catch (e: HttpException) {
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
