/*
 * Exposes water bill lookup and bill payment to the UI through LiveData. Each public method asks
 * the injected use case for a flow, collects it in viewModelScope, and routes each emission:
 * Success data to billInfoLiveData or procedureLiveData, Error messages to errorResponse, and
 * Loading to statusLiveData as true. Success and Error reset statusLiveData to false. Both methods
 * post to the same statusLiveData and errorResponse, so a false posted by one request also clears
 * the loading flag shown for the other.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.water.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import water.WaterUseCase
import app.helpers.CommonUtils
import app.observers.UiHelper
import app.request.BillPaymentRequest2
import app.response.ErrorResponse
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.WaterBillInfoDto
import state.LoadingState
import resource.Resource2
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class WaterViewModel @Inject constructor(
    private val electricityUseCase: WaterUseCase,
) : ViewModel() {

    /**
     * Each holder is created lazily on first access, and the same instance is returned after that,
     * so observers and posters share it.
     */
    val billInfoLiveData : MutableLiveData<WaterBillInfoDto> by lazy {
        MutableLiveData() }
    val procedureLiveData : MutableLiveData<CommonProcedureDto> by lazy {
        MutableLiveData() }
    val errorResponse : MutableLiveData<ErrorResponse> by lazy {
        MutableLiveData() }
    val statusLiveData : MutableLiveData<LoadingState> by lazy {
        MutableLiveData() }

    fun waterBillInfo(header: Map<String, String>, requestModel: BillPaymentRequest2) {
        // This catch only covers exceptions thrown while building the flow and launching it,
        // because collection runs later inside the launched coroutine.
        try {
            electricityUseCase.getWaterBillInfo.get(header, requestModel).onEach { data->
                when(data) {

                    is Resource2.Success -> {
                        UiHelper.logError(data,"data----")
                        billInfoLiveData.postValue(data.data)
                        CommonUtils.postBoolean(false,statusLiveData)
                    }

                    is Resource2.Error -> {
                        CommonUtils.logError(data,"error-----")
                        // A null message is interpolated as the literal text "null", and the code
                        // is always 1.
                        errorResponse.postValue(ErrorResponse(1,"${data.message}"))
                        CommonUtils.postBoolean(false,statusLiveData)
                    }

                    is Resource2.Loading -> {
                        CommonUtils.logError(data,"loading-----")
                        // Loading posts true; the Success and Error branches post false to
                        // statusLiveData.
                        CommonUtils.postBoolean(true,statusLiveData)
                    }

                }
            }.launchIn(viewModelScope)
        }
        catch (v: Exception) {
            errorResponse.postValue(ErrorResponse(1,"${v.message}"))
            v.printStackTrace()
        }
    }

    /**
     * Follows the same Loading/Success/Error routing as waterBillInfo, but delivers the success
     * data to procedureLiveData.
     */
    fun waterBillPayment(header: Map<String, String>, requestModel: BillPaymentRequest2) {
        try {
            electricityUseCase.waterBillPayment.get(header, requestModel).onEach { data->
                when(data) {
                    is Resource2.Success -> {
                        UiHelper.logError(data,"data----")
                        procedureLiveData.postValue(data.data)
                        CommonUtils.postBoolean(false,statusLiveData)
                    }
                    is Resource2.Error -> {
                        CommonUtils.logError(data,"error-----")
                        errorResponse.postValue(ErrorResponse(1,"${data.message}"))
                        CommonUtils.postBoolean(false,statusLiveData)
                    }
                    is Resource2.Loading -> {
                        CommonUtils.logError(data,"loading-----")
                        CommonUtils.postBoolean(true,statusLiveData)
                    }
                }
            }.launchIn(viewModelScope)
        }
        catch (v: Exception) {
            // Uses the same code 1 as flow errors, so observers can only tell the two error
            // sources apart by the message text.
            errorResponse.postValue(ErrorResponse(1,"${v.message}"))
            v.printStackTrace()
        }
    }

}
