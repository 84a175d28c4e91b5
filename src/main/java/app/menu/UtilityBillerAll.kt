/*
 * Runs the repository's utilityBillerAll call inside a cold Flow, so the request starts only when
 * the flow is collected and runs again on each collection. The outcome arrives as a Resource:
 * Success with the returned CommonProcedureDto, or Error with a message.
 */
package app.menu

import app.core.util.ErrorMapper
import app.repository.MenuRepository
import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.request.BillPaymentRequest2
import resource.Resource2 as Resource

class UtilityBillerAll @Inject constructor(
    private val menuRepository: MenuRepository
) {
    operator fun invoke(
        header: Map<String, String?>,
        requestModel: BillPaymentRequest2
    ): Flow<Resource<CommonProcedureDto>> = flow {
        // No Loading value is emitted before the call, so collectors go straight to the result or
        // the error.
        try {
            val session = menuRepository.utilityBillerAll(header, requestModel)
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
