/*
 * Wraps the currency-rate call in a flow of Resource states for the screens. The flow is cold:
 * each collection calls the repository again and emits its own Loading, then a Success or an
 * Error.
 */
package currency.usecase

import app.core.util.ErrorMapper
import app.request.CompanyBranchInfo
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CurrencyDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.CurrencyRepositoryImpl
import resource.Resource2 as Resource
import retrofit2.HttpException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Today's currency rates. Cold flow: Loading, then one Success with the list or one Error.
 */
class Currency @Inject constructor(
    private val repository: CurrencyRepositoryImpl
) {
    fun fetchCurrencies(
        header: Map<String, String>,
        requestModel: CompanyBranchInfo
    ): Flow<Resource<List<CurrencyDto>>> = flow {
        try {
            emit(Resource.Loading())
            val currencies = repository.getCurrencyRate(header, requestModel)
            emit(Resource.Success(currencies))
        } catch (e: HttpException) {
            // HTTP and network failures both go through ErrorMapper, and only the mapped message
            // reaches the Error.
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: IOException) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        } catch (e: CancellationException) {
            // Rethrown before the general Exception branch, so that stopping the collector cancels
            // the flow instead of turning into an Error emission.
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(ErrorMapper.map(e).message))
        }
    }
}
