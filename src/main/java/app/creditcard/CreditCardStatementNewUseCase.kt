package app.creditcard

import ek.i_2
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardStatementNewDataM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardStatementNewReqM
import gj.b_2
import gj.d
import repository.CreditCardRepository
import resource.Resource2
import util.ErrorMapper
import java.io.IOException
import javax.inject.Inject

class CreditCardStatementNewUseCase @Inject constructor(private val repository: CreditCardRepository) {

    fun fetchStatementNew(
        header: Map<String, String>,
        requestModel: CreditCardStatementNewReqM
    ): b_2<Resource2<CreditCardStatementNewDataM?>> = d.f {
        // Each branch passes one Resource2 to j: Success holding the possibly null response, or
        // Error.
        try {
            val response = repository.creditCardStatement(header, requestModel)
            j(Resource2.Success(response))
        } catch (e: i_2) {
            val errorResponse = ErrorMapper.toErrorResponse(e)
            j(Resource2.Error(errorResponse.message))
        } catch (e: IOException) {
            val errorResponse = ErrorMapper.toErrorResponse(e)
            j(Resource2.Error(errorResponse.message))
        } catch (e: Exception) {
            val errorResponse = ErrorMapper.toErrorResponse(e)
            j(Resource2.Error(errorResponse.message))
        }
    }
}
