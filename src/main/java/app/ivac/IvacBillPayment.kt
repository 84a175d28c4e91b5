/*
 * Submits the bill payment request through the repository and reports the outcome as a Resource
 * flow. Any exception thrown by the call becomes an Error carrying the message that ErrorMapper
 * produces.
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

class IvacBillPayment @Inject constructor(
    private val ivacRepository: IvacRepository
    ) {
    /**
     * Each collection of the returned flow makes a fresh repository payment call. The catches run
     * from HTTP to I/O to any other exception, and all three build the Error the same way.
     */
    fun execute(header:Map<String,String?>, requestModel: VisaAppointmentRequest): Flow<Resource<IvacResponseModel>> = flow {
        try {
            val ivacResponseModel = ivacRepository.ivacBillPayment(header,requestModel)
            ivacResponseModel.let {
                emit(Resource.Success(ivacResponseModel))
            }
        } catch (e: HttpException) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: IOException) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: Exception) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        }
    }
}
