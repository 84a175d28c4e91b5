/*
 * Connects IvacUseCase to the UI: each of four request methods collects one use-case flow in
 * viewModelScope and routes what it emits into LiveData. A Success emission sets the matching
 * result (bill info, bill payment, visa centers or visa types). Every other emission, and any
 * exception thrown while starting the flow, goes to the single errorResponse that all four share.
 * Supplier objects build the LiveData instances lazily, so each public getter returns the same
 * instance after the first access. Calls are independent and may overlap, and a later emission
 * overwrites the earlier value.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.ivac.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import resource.Resource2 as Resource
import ivac.IvacUseCase
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.IvacResponseModel
import app.observers.logDebug
import app.observers.logError
import app.request.VisaAppointmentRequest
import app.response.ErrorResponse
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject

class IvacViewModel @Inject constructor(
    private val ivacUseCase: IvacUseCase
) : ViewModel() {


    /**
     * Created by the supplier on first access, and lazy's default synchronized mode keeps one
     * instance per ViewModel.
     */
    private val billInfoLiveData: MutableLiveData<IvacResponseModel> by lazy {
        BillInfoSupplier()
    }
    /**
     * Exposed as MutableLiveData, so observers hold the same object that the request methods write
     * to.
     */
    val billInfo: MutableLiveData<IvacResponseModel> get() = billInfoLiveData

    private val billPaymentResponseLiveData: MutableLiveData<IvacResponseModel> by lazy {
        BillPaymentResponseSupplier()
    }


    private val billPaymentLiveData: MutableLiveData<IvacResponseModel> by lazy {
        BillPaymentSupplier()
    }
    val billPayment: MutableLiveData<IvacResponseModel> get() = billPaymentLiveData

    /**
     * Holds the whole list from the latest successful visa-center emission, and a new success
     * replaces it instead of appending.
     */
    private val visaCenterLiveData: MutableLiveData<List<IvacResponseModel>> by lazy {
        VisaCenterListSupplier()
    }

    val visaCenter: MutableLiveData<List<IvacResponseModel>> get() = visaCenterLiveData

    private val visaTypeLiveData: MutableLiveData<List<IvacResponseModel>> by lazy {
        VisaTypeListSupplier()
    }
    val visaType: MutableLiveData<List<IvacResponseModel>> get() = visaTypeLiveData

    /**
     * Shared by all four request methods, so the value alone does not show which call failed, and
     * its code is always 1.
     */
    private val errorResponseLiveData: MutableLiveData<ErrorResponse> by lazy {
        ErrorResponseSupplier()
    }

    val errorResponse: MutableLiveData<ErrorResponse> get() = errorResponseLiveData

    /**
     * Passes the headers and request to the bill-info use case and returns at once. The flow keeps
     * running in viewModelScope, which cancels it when the ViewModel is cleared.
     */
    fun ivacBillInfo(
        header: Map<String, String?>,
        ivacRequestModel: VisaAppointmentRequest
    ) {
        try {
            ivacUseCase.billInfo.execute(header, ivacRequestModel).onEach {
                // onEach runs in the collector's context, which is viewModelScope's main
                // dispatcher, so setting value directly is allowed here.
                if (it is Resource.Success) {
                    logDebug(it, "data--")
                    billInfo.value = it.data
                } else {
                    // Only Error states are logged, but any emission that is not Success, such as
                    // a loading state, still posts an error below.
                    if (it is Resource.Error) logError(it, "data--")
                    // The message is the string form of it.error, so a null error gives the text
                    // "null".
                    errorResponse.value =
                        ErrorResponse(1, "${it.error}")
                }
            }.launchIn(viewModelScope)
        } catch (e: Exception) {
            // Reached only for exceptions thrown while building or launching the flow; failures
            // raised later during collection do not come here.
            errorResponse.value = ErrorResponse(1, "${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Works the same way as ivacBillInfo but calls the bill-payment use case and publishes
     * successes to billPayment.
     */
    fun ivacBillPayment(
        header: Map<String, String?>,
        ivacRequestModel: VisaAppointmentRequest
    ) {
        try {
            ivacUseCase.billPayment.execute(header, ivacRequestModel).onEach {
                if (it is Resource.Success) {
                    logDebug(it, "data--")
                    billPayment.value = it.data
                } else {
                    if (it is Resource.Error) logError(it, "data--")
                    errorResponse.value =
                        ErrorResponse(1, "${it.error}")
                }
            }.launchIn(viewModelScope)
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, "${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Loads the visa-center list for the request: a success replaces visaCenter's list, and
     * anything else posts to errorResponse.
     */
    fun ivacVisaCenter(
        header: Map<String, String?>,
        ivacRequestModel: VisaAppointmentRequest
    ) {
        try {
            ivacUseCase.visaCenter.execute(header, ivacRequestModel).onEach {
                if (it is Resource.Success) {
                    logDebug(it, "datar--")
                    visaCenter.value = it.data
                } else {
                    // Error and other non-Success states are logged under different tags, yet both
                    // end in the same ErrorResponse.
                    if (it is Resource.Error) logError(it, "dataerl--")
                    else {
                        logError(it, "dataelse--")
                    }
                    errorResponse.value =
                        ErrorResponse(1, "${it.error}")
                }
            }.launchIn(viewModelScope)
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, "${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Works the same way as ivacVisaCenter for visa types and writes successes to visaType.
     */
    fun ivacVisaType(
        header: Map<String, String?>,
        ivacRequestModel: VisaAppointmentRequest
    ) {
        try {
            ivacUseCase.visaType.execute(header, ivacRequestModel).onEach {
                if (it is Resource.Success) {
                    logDebug(it, "datar--")
                    visaType.value = it.data
                } else {
                    if (it is Resource.Error) logError(it, "dataerl--")
                    else {
                        logError(it, "dataelse--")
                    }
                    errorResponse.value =
                        ErrorResponse(1, "${it.error}")
                }
            }.launchIn(viewModelScope)
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, "${e.message}")
            e.printStackTrace()
        }
    }


}
