/*
 * Wraps one repository call in a cold flow: nothing is sent until the flow is collected. Every
 * failure reaches the collector as an Error value rather than as a thrown exception, and the
 * repository's reply is passed on unchanged.
 */
package otherbank

import app.contract.OtherBankRepository
import resource.Resource2
import app.core.util.ErrorMapper
import retrofit2.HttpException
import app.request.TransferRequest
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Checks the customer's saved other-bank destination accounts for one transfer type (EFT, NPSB,
 * RTGS) ahead of their list (OtherBankUseCase.destinationAccount). Each collection emits one
 * Success or Error.
 */
class OtherBankAccountVerifyUseCase @Inject constructor(private val repository: OtherBankRepository) {
    /**
     * No Loading value is emitted first, so a collector that shows progress must start it before
     * collecting.
     */
    fun execute(header: Map<String, String>, requestModel: TransferRequest): Flow<Resource2<CommonProcedureDto>> = flow {
        try {
            val result = repository.destinationAccount(header, requestModel)
            emit(Resource2.Success(result))
        } catch (e: HttpException) {
            // All three branches keep only the message from ErrorMapper.toUserFacing, so the
            // collector cannot tell an HTTP status failure from a network one.
            emit(Resource2.Error(ErrorMapper.toUserFacing(e).message))
        } catch (e: IOException) {
            emit(Resource2.Error(ErrorMapper.toUserFacing(e).message))
        } catch (e: Exception) {
            emit(Resource2.Error(ErrorMapper.toUserFacing(e).message))
        }
    }
}
