/*
 * Runs university bill lookups and bill payments through the injected use case and turns each
 * emitted Resource into LiveData updates that a screen observes. Each call collects its flow in
 * viewModelScope, so collection stops when the view model is cleared. Both calls share
 * loadingLiveData and errorResponse, while their results go to separate LiveData, so a screen that
 * runs a lookup and then a payment sees one loading flag and one error stream.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.UniversityBillInfoDto
import app.helpers.CommonUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.observers.UiHelper
import app.request.BillPaymentRequest
import resource.Resource2 as Resource
import app.response.ErrorResponse
import state.LoadingState
import app.university.billing.UniversityUseCase

class EducationViewModel @Inject constructor(
    private val universityUseCase: UniversityUseCase
) : ViewModel() {
    /**
     * Created lazily on first access; an observer attached before any call sees no value until a
     * Success arrives.
     */
    val universityBillInfoLiveData: MutableLiveData<UniversityBillInfoDto> by lazy {
        MutableLiveData<UniversityBillInfoDto>()
    }

    val paymentLiveData: MutableLiveData<CommonProcedureDto> by lazy {
        MutableLiveData<CommonProcedureDto>()
    }

    /**
     * Shared by both requests and by both catch blocks; every error is wrapped with code 1 and the
     * text of the error or the exception message.
     */
    val errorResponse: MutableLiveData<ErrorResponse> by lazy {
        MutableLiveData<ErrorResponse>()
    }

    /**
     * Set from a Boolean through UiHelper.postBoolean: true while a request emits Loading, false
     * once it emits Success or Error.
     */
    val loadingLiveData: MutableLiveData<LoadingState> by lazy {
        MutableLiveData<LoadingState>()
    }

    fun universityBillInfo(header: Map<String, String>, requestModel: BillPaymentRequest) {
        // The try only covers building and launching the flow; an exception thrown later while the
        // flow is collected happens inside the coroutine and does not reach this catch.
        try {
            universityUseCase.getUniversityBillInfo().execute(header, requestModel).onEach { response ->
                when (response) {
                    is Resource.Success -> {
                        CommonUtils.printLog(response, "data----")
                        // Direct value assignment needs the main thread, and viewModelScope
                        // dispatches on the main thread, so the assignment is allowed here.
                        universityBillInfoLiveData.value = response.data
                        UiHelper.postBoolean(false, loadingLiveData)
                    }
                    is Resource.Error -> {
                        UiHelper.logValue(response, "error-----")
                        errorResponse.value = ErrorResponse(1, response.error.toString())
                        UiHelper.postBoolean(false, loadingLiveData)
                    }
                    is Resource.Loading -> {
                        UiHelper.logValue(response, "loading-----")
                        UiHelper.postBoolean(true, loadingLiveData)
                    }
                    else -> {}
                }
            }.launchIn(viewModelScope)
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }

    /**
     * Same steps as universityBillInfo, but Success goes to paymentLiveData, so a payment result
     * never touches universityBillInfoLiveData.
     */
    fun universityBillPayment(header: Map<String, String>, requestModel: BillPaymentRequest) {
        try {
            universityUseCase.getUniversityBillPayment().execute(header, requestModel).onEach { response ->
                when (response) {
                    is Resource.Success -> {
                        CommonUtils.printLog(response, "data----")
                        paymentLiveData.value = response.data
                        UiHelper.postBoolean(false, loadingLiveData)
                    }
                    is Resource.Error -> {
                        UiHelper.logValue(response, "error-----")
                        errorResponse.value = ErrorResponse(1, response.error.toString())
                        UiHelper.postBoolean(false, loadingLiveData)
                    }
                    is Resource.Loading -> {
                        UiHelper.logValue(response, "loading-----")
                        UiHelper.postBoolean(true, loadingLiveData)
                    }
                    else -> {}
                }
            }.launchIn(viewModelScope)
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }


}
