/*
 * Wraps IvacRepository.ivacVisaCenter in a flow of Resource2 that carries IvacResponseModel rows.
 * No Loading value is emitted, so the caller shows progress itself.
 */
package app.ivac

import app.core.util.ErrorMapper
import app.request.VisaAppointmentRequest
import repository.IvacRepository
import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.IvacResponseModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2 as Resource

/**
 * Fetches the list of visa centres. Each collection emits exactly one Resource, either Success or Error.
 */
class IvacVisaCenter @Inject constructor(
    private val ivacRepository: IvacRepository
    ) {
    /**
     * Header values may be null here, since the map type is Map<String, String?>, and they go to
     * the repository as given.
     */
    fun execute(header:Map<String,String?>, requestModel: VisaAppointmentRequest): Flow<Resource<List<IvacResponseModel>>> = flow {
        try {
            val ivacResponseModel = ivacRepository.ivacVisaCenter(header,requestModel)
            emit(Resource.Success(ivacResponseModel))
        } catch (e: HttpException) {
            // Only ErrorMapper's message is kept; the mapped object is not passed on.
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: IOException) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: Exception) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        }
    }
}
