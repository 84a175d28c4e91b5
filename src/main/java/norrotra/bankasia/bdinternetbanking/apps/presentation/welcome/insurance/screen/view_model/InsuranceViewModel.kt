/*
 * Holds the LiveData that the insurance screens observe and fills it from three use-case flows:
 * policy types, bill info and bill payment. Each fetch method calls the matching execute with the
 * request headers and a BillPaymentRequest2, then collects the returned flow in viewModelScope, so
 * collection stops when the ViewModel is cleared. Success data goes to that call's own LiveData,
 * and errors from all three calls go to the one shared errorResponse. Only the bill info and
 * payment calls also update the shared loadingState.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.InsuranceBillResponse

import javax.inject.Inject

import app.helpers.CommonUtils
import app.insurance2.InsuranceUseCase
import app.observers.UiHelper
import app.request.BillPaymentRequest2
import app.response.ErrorResponse

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resource.Resource2 as Resource
import state.LoadingState

/**
 * InsuranceUseCase comes in through constructor injection, and init copies the parameter into the
 * private property.
 */
class InsuranceViewModel @Inject constructor(insuranceUseCase: InsuranceUseCase) :
    ViewModel() {
    private val insuranceUseCase: InsuranceUseCase
    /**
     * Although the type is declared nullable, each lazy initializer always returns a new
     * MutableLiveData, so the !! in the getters never throws; the instance is created on first
     * access and then kept.
     */
    private val billListLiveData: MutableLiveData<List<InsuranceBillResponse>>? by lazy {
        MutableLiveData<List<InsuranceBillResponse>>()
    }

    private val billInfoLiveData: MutableLiveData<InsuranceBillResponse>? by lazy {
        MutableLiveData<InsuranceBillResponse>()
    }

    private val paymentResultLiveData: MutableLiveData<CommonProcedureDto>? by lazy { MutableLiveData<CommonProcedureDto>() }

    /**
     * Returns the mutable object itself, so callers can write to it as well as observe it.
     */
    fun getBillList(): MutableLiveData<List<InsuranceBillResponse>> {
        return billListLiveData!!
    }

    fun getBillInfo(): MutableLiveData<InsuranceBillResponse> {
        return billInfoLiveData!!
    }

    fun getPaymentResult(): MutableLiveData<CommonProcedureDto> {
        return paymentResultLiveData!!
    }
    private val errorResponseLiveData: MutableLiveData<ErrorResponse>? by lazy { MutableLiveData<ErrorResponse>() }

    val errorResponse: MutableLiveData<ErrorResponse>
        get() = errorResponseLiveData!!

    private val loadingStateLiveData: MutableLiveData<LoadingState>? by lazy { MutableLiveData<LoadingState>() }

    val loadingState: MutableLiveData<LoadingState>
        get() = loadingStateLiveData!!

    init {
        this.insuranceUseCase = insuranceUseCase
    }

    fun fetchPolicyTypeList(
        header: Map<String, String>,
        requestModel: BillPaymentRequest2
    ) {
        // The catch covers only exceptions thrown while the flow is built and launched; anything
        // thrown later, while the flow is collected, surfaces in viewModelScope instead.
        try {
            // Only Success and Error are handled here, so Loading emissions pass through and this
            // call never changes loadingState.
            insuranceUseCase.policyTypeList.execute(header, requestModel)
                .onEach { resource ->
                    if (resource is Resource.Success) {
                        // onEach runs in the collector's context, viewModelScope's main
                        // dispatcher, which setValue requires.
                        this.getBillList()
                            .setValue(resource.data)
                    } else if (resource is Resource.Error) {
                        // A null message becomes the string "null" through toString(); every
                        // ErrorResponse in this class is built with code 1.
                        this.errorResponse
                            .setValue(ErrorResponse(1, resource.message.toString()))
                    }
                }.launchIn(viewModelScope)
        } catch (e: java.lang.Exception) {
            this.errorResponse
                .setValue(ErrorResponse(1, e.message.toString()))
            e.printStackTrace()
        }
    }

    fun fetchInsuranceBillInfo(
        header: Map<String, String>,
        requestModel: BillPaymentRequest2
    ) {
        try {
            // Same flow handling as fetchPolicyTypeList, plus loadingState updates and a call to a
            // log helper with a tag for each emission.
            insuranceUseCase.insuranceBillInfo.execute(header, requestModel)
                .onEach { resource ->
                    if (resource is Resource.Success) {
                        UiHelper.logError(resource, "data----")
                        this.getBillInfo()
                            .setValue(resource.data)
                        CommonUtils.postBoolean(false, this.loadingState)
                    } else if (resource is Resource.Error) {
                        CommonUtils.logError(resource, "error-----")
                        this.errorResponse
                            .setValue(ErrorResponse(1, resource.message.toString()))
                        CommonUtils.postBoolean(false, this.loadingState)
                    } else if (resource is Resource.Loading) {
                        CommonUtils.logError(resource, "loading-----")
                        // Loading sets loadingState to true; Success and Error set it back to false.
                        CommonUtils.postBoolean(
                            true,
                            this.loadingState
                        )
                    }
                }.launchIn(viewModelScope)
        } catch (e: java.lang.Exception) {
            this.errorResponse
                .setValue(ErrorResponse(1, e.message.toString()))
            e.printStackTrace()
        }
    }

    fun payInsuranceBill(
        header: Map<String, String>,
        requestModel: BillPaymentRequest2
    ) {
        try {
            // The result goes to paymentResultLiveData; the loading and error handling matches
            // fetchInsuranceBillInfo exactly.
            insuranceUseCase.insuranceBillPayment.execute(header, requestModel)
                .onEach { resource ->
                    if (resource is Resource.Success) {
                        UiHelper.logError(resource, "data----")
                        this.getPaymentResult()
                            .setValue(resource.data)
                        CommonUtils.postBoolean(false, this.loadingState)
                    } else if (resource is Resource.Error) {
                        CommonUtils.logError(resource, "error-----")
                        this.errorResponse
                            .setValue(ErrorResponse(1, resource.message.toString()))
                        CommonUtils.postBoolean(false, this.loadingState)
                    } else if (resource is Resource.Loading) {
                        CommonUtils.logError(resource, "loading-----")
                        CommonUtils.postBoolean(
                            true,
                            this.loadingState
                        )
                    }
                }.launchIn(viewModelScope)
        } catch (e: java.lang.Exception) {
            // No loadingState update happens on this path.
            this.errorResponse
                .setValue(ErrorResponse(1, e.message.toString()))
            e.printStackTrace()
        }
    }
}
