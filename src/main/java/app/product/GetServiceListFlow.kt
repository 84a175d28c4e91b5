/*
 * Adds a flow-returning invoke to GetServiceList as an extension function, using that class's
 * repository property.
 */
package app.product

import app.core.util.ErrorMapper
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuResponse
import resource.Resource2 as Resource
import retrofit2.HttpException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The bank's service list (GetServiceList's call; the Java class cannot hold a flow builder). Cold
 * flow: Loading, then one Success with the list or one Error.
 */
operator fun GetServiceList.invoke(header: Map<String, String>): Flow<Resource<List<MenuResponse>>> = flow {
    try {
        emit(Resource.Loading())
        // An extension function can read only visible members, so GetServiceList's repository must
        // not be private.
        val services = repository.getServiceList(header)
        emit(Resource.Success(services))
    } catch (e: HttpException) {
        emit(Resource.Error(ErrorMapper.map(e).message))
    } catch (e: IOException) {
        emit(Resource.Error(ErrorMapper.map(e).message))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        emit(Resource.Error(ErrorMapper.map(e).message))
    }
}
