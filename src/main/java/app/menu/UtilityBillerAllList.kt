/*
 * Fetches the utility biller list as a cold Flow, calling the repository's utilityBillerAllList
 * each time the flow is collected. Collectors first receive Loading, then either Success with the
 * list of ElectricityBillInfoDto or Error with the message ErrorMapper derives from the exception.
 */
package app.menu

import app.core.util.ErrorMapper
import app.repository.MenuRepository
import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ElectricityBillInfoDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.request.BillPaymentRequest2
import resource.Resource2 as Resource

class UtilityBillerAllList @Inject constructor(
    private val menuRepository: MenuRepository
) {
    operator fun invoke(
        header: Map<String, String?>,
        requestModel: BillPaymentRequest2
    ): Flow<Resource<List<ElectricityBillInfoDto>>> = flow {
        try {
            // Loading is emitted inside the try, so a failing call still gives Loading followed by
            // Error.
            emit(Resource.Loading())
            val session = menuRepository.utilityBillerAllList(header, requestModel)
            emit(Resource.Success(session))
        }catch (ex:HttpException){
            val errorResponse= ErrorMapper.toErrorResponse(ex)
            emit(Resource.Error(message = errorResponse.message))
        }catch(ex: IOException){
            val errorResponse=ErrorMapper.toErrorResponse(ex)
            emit(Resource.Error(message = errorResponse.message))
        }
        catch (ex:Exception){
            val errorResponse=ErrorMapper.toErrorResponse(ex)
            emit(Resource.Error(message = errorResponse.message))
        }

    }
}
