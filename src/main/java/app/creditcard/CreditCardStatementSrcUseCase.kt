/*
 * Sends a CreditCardSourceCardReqM with the given headers to creditCardRepository.creditCardSrc
 * and emits the CommonProcedureDto result, which may be null, as one Resource2.Success in a cold
 * Flow.
 */
package app.creditcard

import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardSourceCardReqM
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.CreditCardRepository
import resource.Resource2
import app.core.util.ErrorMapper
import java.io.IOException
import javax.inject.Inject

class CreditCardStatementSrcUseCase @Inject constructor(private val creditCardRepository: CreditCardRepository) {

    fun fetch(
        header: Map<String, String>,
        requestModel: CreditCardSourceCardReqM
    ): Flow<Resource2<CommonProcedureDto?>> = flow {
        // Any Exception from creditCardSrc ends as a Resource2.Error emitted rather than
        // propagating.
        try {
            // Runs anew for each collector, so collecting twice sends two requests.
            val response = creditCardRepository.creditCardSrc(header, requestModel)
            emit(Resource2.Success(response))
        } catch (e: HttpException) {
            // HTTP, I/O and other failures are mapped identically, so a collector sees only the
            // mapped message and cannot tell which kind occurred.
            val errorResponse = ErrorMapper.toErrorResponse(e)
            emit(Resource2.Error(errorResponse.message))
        } catch (e: IOException) {
            val errorResponse = ErrorMapper.toErrorResponse(e)
            emit(Resource2.Error(errorResponse.message))
        } catch (e: Exception) {
            val errorResponse = ErrorMapper.toErrorResponse(e)
            emit(Resource2.Error(errorResponse.message))
        }
    }
}
