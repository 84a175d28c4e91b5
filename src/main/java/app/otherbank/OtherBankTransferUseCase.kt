/*
 * Wraps one repository transfer call in a cold Flow that emits Resource2 Success with the returned
 * CommonProcedureDto or, when the call throws, Error with the ErrorMapper message.
 */
package app.otherbank

import retrofit2.HttpException
import resource.Resource2
import app.core.util.ErrorMapper
import app.contract.OtherBankRepository
import app.request.CreditCardRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class OtherBankTransferUseCase @Inject constructor(
    private val otherBankRepository: OtherBankRepository
) {
    /**
     * Nothing runs until the flow is collected; each collection repeats the repository call.
     */
    fun execute(
        header : MutableMap<String,String>,
        requestModel: CreditCardRequest
    ): Flow<Resource2<CommonProcedureDto>> = flow {
        try {
            val result = otherBankRepository.OtherBankdoExecute(header,requestModel)
            emit(Resource2.Success(result))

        } catch (e: HttpException) {
            val error = ErrorMapper.map(e)
            emit(Resource2.Error(error.message))

        } catch (e: IOException) {
            val error = ErrorMapper.map(e)
            emit(Resource2.Error(error.message))

        } catch (e: Exception) {
            val error = ErrorMapper.map(e)
            emit(Resource2.Error(error.message))
        }
    }


}
