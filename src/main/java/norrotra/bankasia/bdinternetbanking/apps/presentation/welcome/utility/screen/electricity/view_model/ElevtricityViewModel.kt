/*
 * A ViewModel that turns four electricity use-case calls into LiveData for the screen. Each public
 * method gets a fetcher from the use case and calls fetch with the caller's header map and
 * request. It then collects the emitted Resource2 states in viewModelScope, so collection stops
 * when the ViewModel is cleared. Success stores the data in that call's own LiveData, and Error
 * puts an ErrorResponse with code 1 into the shared errorResponse. Loading drives the shared
 * loadingLiveData in every method except billsReportList. Because errorResponse and
 * loadingLiveData are shared, calls running at the same time overwrite each other's values and the
 * last writer wins.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.electricity.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ElectricityBillInfoDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.UtilityDetailsDto
import app.observers.logData
import app.observers.logError
import app.observers.postBoolean
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.request.BillPaymentRequest2
import resource.Resource2
import app.response.ErrorResponse
import state.LoadingState
import app.domain.electricity.ElectricityUseCase
import javax.inject.Inject

class ElevtricityViewModel @Inject constructor(private val electricityUseCase: ElectricityUseCase) : ViewModel() {

    /**
     * Lazy creation builds each LiveData on first access, so the observers and the flow handlers
     * below share one instance.
     */
    val electricityBillInfoLiveData by lazy {
        MutableLiveData<ElectricityBillInfoDto>()
    }

    /**
     * Holds the same DTO type as electricityBillInfoLiveData, but only billsReport fills it.
     */
    val billsReportLiveData by lazy {
        MutableLiveData<ElectricityBillInfoDto>()
    }

    val billsReportListLiveData by lazy {
        MutableLiveData<List<UtilityDetailsDto>>()
    }

    val electricityBillPaymentLiveData by lazy {
        MutableLiveData<CommonProcedureDto>()
    }
    val errorResponse by lazy { MutableLiveData<ErrorResponse>() }
    val loadingLiveData by lazy { MutableLiveData<LoadingState>() }


    fun billsReport(header: Map<String, String>, requestModel: BillPaymentRequest2) {
        // The catch only covers exceptions thrown while building the flow and launching it.
        // launchIn returns at once, so exceptions raised later during collection go to the
        // coroutine scope, not to this block.
        try {
            electricityUseCase.getBillsReport().fetch(header, requestModel).onEach {
                when (it) {
                    is Resource2.Success -> {
                        it.logData("data----")
                        // Setting value directly requires the main thread, and viewModelScope
                        // collects on the main dispatcher, so onEach runs there.
                        billsReportLiveData.value = it.data
                        // postBoolean is called with false in both Success and Error, so loading
                        // is switched off on either outcome.
                        postBoolean(false, loadingLiveData)
                    }
                    is Resource2.Error -> {
                        it.logError("error-----")
                        // toString on a null message yields the text "null", so errorResponse
                        // always gets a non-null string.
                        errorResponse.value = ErrorResponse(1, it.message.toString())
                        postBoolean(false, loadingLiveData)
                    }
                    is Resource2.Loading -> {
                        it.logError("loading-----")
                        postBoolean(true, loadingLiveData)
                    }
                }

            }.launchIn(viewModelScope)

        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()

        }

    }

    fun billsReportList(header: Map<String, String>, requestModel: BillPaymentRequest2) {
        try {
            electricityUseCase.getBillsReportList().fetch(header, requestModel).onEach {
                // This branch has no logging, and its Loading case is empty, so loadingLiveData
                // keeps whatever an earlier call left in it.
                when (it) {
                    is Resource2.Success -> {
                        billsReportListLiveData.value = it.data
                    }
                    is Resource2.Error -> {
                        errorResponse.value = ErrorResponse(1, it.message.toString())
                    }
                    is Resource2.Loading -> {

                    }
                }

            }.launchIn(viewModelScope)

        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()

        }

    }

    fun electricityBillInfo(header: Map<String, String>, requestModel: BillPaymentRequest2) {
        try {
            electricityUseCase.getElectricityBillInfo().fetch(header, requestModel).onEach {
                when (it) {
                    is Resource2.Success -> {
                        it.logData("data----")
                        electricityBillInfoLiveData.value = it.data
                        postBoolean(false, loadingLiveData)
                    }
                    is Resource2.Error -> {
                        it.logError("error-----")
                        errorResponse.value = ErrorResponse(1, it.message.toString())
                        postBoolean(false, loadingLiveData)
                    }
                    is Resource2.Loading -> {
                        // Loading states are logged through logError, the same as errors.
                        it.logError("loading-----")
                        postBoolean(true, loadingLiveData)
                    }
                }

            }.launchIn(viewModelScope)

        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()

        }

    }
    /**
     * Each call launches a new, independent collection, so calling it twice starts two payment
     * requests and both results reach electricityBillPaymentLiveData.
     */
    fun electricityBillPaymet(header: Map<String, String>, requestModel: BillPaymentRequest2) {
        try {
            electricityUseCase.getElectricityBillPayment().fetch(header, requestModel).onEach {
                when (it) {
                    is Resource2.Success -> {
                        it.logData("data----")
                        electricityBillPaymentLiveData.value = it.data
                        postBoolean(false, loadingLiveData)
                    }
                    is Resource2.Error -> {
                        it.logError("error-----")
                        errorResponse.value = ErrorResponse(1, it.message.toString())
                        postBoolean(false, loadingLiveData)
                    }
                    is Resource2.Loading -> {
                        it.logError("loading-----")
                        postBoolean(true, loadingLiveData)
                    }
                }

            }.launchIn(viewModelScope)

        } catch (e: Exception) {
            // The error code is fixed at 1 here and in the Error branches, so observers cannot
            // tell a launch failure from a failed request by code.
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()

        }

    }
}
