/*
 * Wraps one repository bill-info request in a cold Flow. Callers receive either a Success holding
 * the response or an Error holding a message from ErrorMapper, so no exception reaches them.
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

class IvacBillInfo @Inject constructor(
    private val ivacRepository: IvacRepository
    ) {
    /**
     * Nothing runs until the flow is collected, and each collection calls the repository again
     * with the same header map and request model.
     */
    fun execute(header:Map<String,String?>, requestModel: VisaAppointmentRequest): Flow<Resource<IvacResponseModel>> = flow {
        try {
            val ivacResponseModel = ivacRepository.ivacBillInfo (header,requestModel)
            ivacResponseModel.let {
                emit(Resource.Success(it))
            }
        } catch (e: HttpException) {
            emit(Resource.Error(ErrorMapper.map (e).message))
        } catch (e: IOException) {
            emit(Resource.Error(ErrorMapper.map (e).message))
        } catch (e: Exception) {
            emit(Resource.Error(ErrorMapper.map (e).message))
        }
    }
}
