/*
 * Exposes transaction-limit loading to the UI through LiveData. loadTransactionLimit collects the
 * use case's flow in viewModelScope and routes each emission by its type. Success stores the list
 * in transactionLimits. Error wraps the message in an ErrorResponse with code 1. Loading switches
 * the loading state on, and both Success and Error switch it off again.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.transaction_limit.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.domain.transactionlimit.TransactionLimitUseCase
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TransactionLimitDto
import app.helpers.CommonUtils
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.observers.UiHelper
import app.request.TypeRequest
import resource.Resource2 as Resource
import app.response.ErrorResponse
import state.LoadingState
import javax.inject.Inject

@HiltViewModel
class TransactionLimitViewModel @Inject constructor(
    private val useCase: TransactionLimitUseCase
): ViewModel() {

    val transactionLimits: MutableLiveData<List<TransactionLimitDto>> by lazy { MutableLiveData() }
    private val _loadingLiveData: MutableLiveData<LoadingState> by lazy { MutableLiveData() }
    private val _errorLiveData: MutableLiveData<ErrorResponse> by lazy { MutableLiveData() }
    public val loadingState: MutableLiveData<LoadingState> get() = _loadingLiveData
    val errorResponse: MutableLiveData<ErrorResponse> get() = _errorLiveData

    /**
     * Returns at once, and results arrive later through the LiveData fields. Each call launches a
     * new collection, so repeated calls run side by side and their updates can interleave.
     */
    fun loadTransactionLimit(header: Map<String, String>,requestModel: TypeRequest) {
        try {
            useCase.getTransactionLimit().fetch(header,requestModel).onEach {
                if(it is Resource.Success) {

                    UiHelper.logError(it, "data----")
                    // setValue needs the main thread. That holds here because onEach runs in the
                    // collector's context, and viewModelScope dispatches on the main thread.
                    transactionLimits.setValue(it.data)
                    CommonUtils.postBoolean(false, loadingState)
                } else if(it is Resource.Error) {
                    CommonUtils.logError(it, "error-----")
                    errorResponse.setValue(ErrorResponse(1, "${it.message}"))
                    CommonUtils.postBoolean(false, loadingState)
                } else if(it is Resource.Loading) {
                    CommonUtils.logError(it, "loading-----")
                    CommonUtils.postBoolean(true, loadingState)
                }
            }.launchIn(viewModelScope)
        } catch (error: Exception) {
            errorResponse.setValue(ErrorResponse(1, "${error.message}"))
            error.printStackTrace()
        }
    }
}
