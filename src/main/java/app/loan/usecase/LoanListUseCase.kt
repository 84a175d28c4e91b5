/*
 * Wraps LoanRepositoryImpl.getLoanList in a flow of Resource2 that carries LoanListResponseModel
 * rows. The LoanModel and the header map go to the repository as given.
 */
package app.loan.usecase

import app.core.util.ErrorMapper
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.LoanListResponseModel
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.LoanRepositoryImpl
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.LoanModel
import resource.Resource2
import retrofit2.HttpException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The customer's loans with outstanding amount and interest. Cold flow: each collection repeats the request and emits Loading, then Success or Error.
 */
class LoanListUseCase @Inject constructor(
    private val repository: LoanRepositoryImpl
) {
    operator fun invoke(header: Map<String, String>, loanModel: LoanModel): Flow<Resource2<List<LoanListResponseModel>>> = flow {
        try {
            // Loading is emitted before the call so the screen can show progress. Because it is
            // inside the try, a failure still follows it with Error.
            emit(Resource2.Loading())
            val result = repository.getLoanList(header, loanModel)
            emit(Resource2.Success(result))
        } catch (e: HttpException) {
            emit(Resource2.Error(ErrorMapper.map(e).message))
        } catch (e: IOException) {
            emit(Resource2.Error(ErrorMapper.map(e).message))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource2.Error(ErrorMapper.map(e).message))
        }
    }
}
