/*
 * Sends an add-biller request through the repository as a cold flow, running the call once per
 * collection.
 */
package app.menu

import app.repository.MenuRepository
import retrofit2.HttpException
import app.request.BillPaymentRequest2
import app.core.util.ErrorMapper
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import javax.inject.Inject
import resource.Resource2 as Resource

class UtilityAddBiller @Inject constructor (
    private val menuRepository: MenuRepository
) {
    operator fun invoke(header: Map<String, String>,requestModel:BillPaymentRequest2): Flow<Resource<CommonProcedureDto>> = flow {
        try {
            // Unlike the menu lookups, no Loading is emitted first, so a collector sees one value:
            // Success with the repository's result, or Error.
            val response = menuRepository.utilityAddBiller(header,requestModel)
            emit(Resource.Success(response))
        } catch (e: HttpException) {
            // Failures reach the collector only as ErrorMapper's message text.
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
