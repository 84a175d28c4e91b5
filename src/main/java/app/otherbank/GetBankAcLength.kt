/*
 * Turns the repository's getBankAcLenth call into a cold Flow that yields one OtherBankOptions
 * object, not a list. Collecting it sends the header map and CreditCardRequest to the repository.
 * The result is emitted as Success, and a thrown exception becomes an Error carrying ErrorMapper's
 * message.
 */
package app.otherbank

import app.contract.OtherBankRepository
import retrofit2.HttpException
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.OtherBankOptions
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.request.CreditCardRequest
import resource.Resource2 as Resource
import app.core.util.ErrorMapper

class GetBankAcLength @Inject constructor(
    private val otherBankRepository: OtherBankRepository
) {
    fun execute(
        header: Map<String, String>,
        requestModel: CreditCardRequest
    ): Flow<Resource<OtherBankOptions>> = flow {
        try {
            val bankBranchSrcList = otherBankRepository.getBankAcLenth(
                header, requestModel
            )
            emit(Resource.Success(bankBranchSrcList))
        } catch (e: HttpException) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource.Error(errorResponse.message))
        } catch (e: IOException) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource.Error(errorResponse.message))
        } catch (e: Exception) {
            val errorResponse = ErrorMapper.map(e)
            emit(Resource.Error(errorResponse.message))
        }
    }
}
