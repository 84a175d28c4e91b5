/*
 * Runs a currency-rate request through the injected use case and shows its outcome to observers
 * through three LiveData fields. getCurrencies builds the flow, and each Resource2 it emits is
 * routed by kind. Success fills currencyList and Error fills errorResponse. Every kind also passes
 * a flag together with loadingState to postBoolean.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.currency_rate.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import currency.usecase.CurrencyUseCase
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CurrencyDto
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.observers.logData
import app.request.CompanyBranchInfo
import resource.Resource2
import app.response.ErrorResponse
import state.LoadingState
import app.observers.logError
import app.observers.postBoolean

class CurrencyRateViewModel @Inject constructor(
    private val useCase: CurrencyUseCase
) : ViewModel(){

    /**
     * The LiveData is created on first access, and its type allows null, so currencyList may hold
     * null.
     */
    val currencyList by lazy { MutableLiveData<List<CurrencyDto>?>() }
    val errorResponse by lazy { MutableLiveData<ErrorResponse>() }
    val loadingState by lazy { MutableLiveData<LoadingState>() }


    /**
     * Each call starts a new collection in viewModelScope. Earlier collections keep running until
     * the ViewModel is cleared, so overlapping calls can both write these fields.
     */
    fun getCurrencies(header : Map<String, String>, requestModel: CompanyBranchInfo)
    {
        // This only catches exceptions thrown while the flow is built and launched. launchIn
        // returns at once, so failures during collection surface later inside the coroutine, not
        // here.
        try {
            useCase.getCurrency().fetchCurrencies(header, requestModel)
                .onEach {
                        when (it) {

                            is Resource2.Success -> {

                                logData(it,"data----")
                                currencyList.value = it.data
                                postBoolean(false, loadingState)
                            }

                            is Resource2.Error -> {
                                logError(it,"error-----")
                                errorResponse.value = ErrorResponse(1, it.message.toString())
                                postBoolean(false, loadingState)
                            }

                            is Resource2.Loading -> {
                                logError(it,"loading-----")
                                postBoolean(true, loadingState)
                            }

                        }
                }.launchIn(viewModelScope)

        } catch (ex: Exception) {
            // ex.message is nullable, and toString turns a null message into the text "null".
            errorResponse.value = ErrorResponse(1, ex.message.toString())
            ex.printStackTrace()
        }
    }

}
