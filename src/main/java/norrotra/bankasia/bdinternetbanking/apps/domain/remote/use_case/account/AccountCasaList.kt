/*
 * Exposes the repository's CASA account list as a cold Flow, emitting a Success with the list of
 * AccountDetailsModel or an Error produced by ErrorMapper when the call throws.
 */
package norrotra.bankasia.bdinternetbanking.apps.domain.remote.use_case.account

import retrofit2.HttpException
import resource.Resource2 as Resource
import app.core.util.ErrorMapper
import app.data.repository.AccountRepository
import app.request.TransferRequest
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.AccountDetailsModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AccountCasaList @Inject constructor(
    private val accountRepository: AccountRepository
) {
    /**
     * Each collector triggers its own repository call using the supplied header and request;
     * nothing is cached between collections.
     */
    operator fun invoke(
        header: Map<String, String>,
        accountRequestModel: TransferRequest
    ): Flow<Resource<List<AccountDetailsModel>>> = flow {
        try {
            val Accountlist = accountRepository.getAccuntBalanceCasaList(header, accountRequestModel)
            // The list is passed on unchanged, so an empty result still arrives as Success rather
            // than Error.
            emit(Resource.Success(Accountlist))
        } catch (e: HttpException) {
            val appError = ErrorMapper.mapError(e)
            emit(Resource.Error(message = appError.message, error = appError))
        } catch (e: IOException) {
            val appError = ErrorMapper.mapError(e)
            emit(Resource.Error(message = appError.message, error = appError))
        } catch (e: Exception) {
            val appError = ErrorMapper.mapError(e)
            emit(Resource.Error(message = appError.message, error = appError))
        }
    }
}
