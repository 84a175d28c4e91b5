/*
 * Each public method builds a request Flow from a LoanUseCase factory and collects it in
 * viewModelScope. Success data goes to that request's own LiveData, and Error messages go to the
 * shared error_response. Loading emissions are ignored.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.loan.usecase.LoanUseCase

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.ErrorResponseModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.LoanListResponseModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.LoanModel

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import javax.inject.Inject

import resource.Resource2

/**
 * The loan screens' calls: the customer's loan list, early settlement and disbursement. Each
 * request posts its result to its own LiveData; a failure of any of them goes to error_response
 * as the message the screens show.
 */
class LoanViewModel @Inject constructor(
    private val loanUseCase: LoanUseCase
) : ViewModel() {
    /**
     * Created on first access. LiveData keeps the last list, so an observer registered later, such
     * as after a rotation, receives it at once.
     */
    val loanListResponse by lazy { MutableLiveData<List<LoanListResponseModel>>() }
    val accountClosingResponse by lazy { MutableLiveData<CommonProcedureDto>() }
    val loanDisburseResponse by lazy { MutableLiveData<CommonProcedureDto>() }
    /**
     * Shared by all three calls, so an observer cannot tell which request failed; it also replays
     * its last value to new observers.
     */
    val error_response by lazy { MutableLiveData<ErrorResponseModel>() }

    fun getLoanList(header: Map<String, String>, model: LoanModel) {
        // launchIn starts a new collection on each call and keeps it running until the ViewModel
        // is cleared. Overlapping calls both post to loanListResponse, and the later emission
        // stays.
        loanUseCase.loanListUseCase()(header, model).onEach { resource ->
            when (resource) {
                is Resource2.Success -> {
                    // viewModelScope runs on the main dispatcher, so setting value directly is
                    // allowed here.
                    loanListResponse.value = resource.data
                }
                is Resource2.Error -> {
                    error_response.value = ErrorResponseModel(resource.message)
                }
                is Resource2.Loading -> {}
            }
        }.launchIn(viewModelScope)
    }

    fun accountClosing(header: Map<String, String>, model: LoanModel) {
        loanUseCase.accountClosingUseCase()(header, model).onEach { resource ->
            when (resource) {
                is Resource2.Success -> {
                    accountClosingResponse.value = resource.data
                }
                is Resource2.Error -> {
                    error_response.value = ErrorResponseModel(resource.message)
                }
                is Resource2.Loading -> {}
            }
        }.launchIn(viewModelScope)
    }

    fun loanDisburse(header: Map<String, String>, model: LoanModel) {
        loanUseCase.loanDisburseUseCase()(header, model).onEach { resource ->
            when (resource) {
                is Resource2.Success -> {
                    loanDisburseResponse.value = resource.data
                }
                is Resource2.Error -> {
                    error_response.value = ErrorResponseModel(resource.message)
                }
                is Resource2.Loading -> {}
            }
        }.launchIn(viewModelScope)
    }
}
