/*
 * Runs three request operations through TouchIdUseCase and publishes their outcomes as LiveData
 * for the UI. Each public method gets a flow from the use case for the given header and request,
 * collects it in viewModelScope, and turns each emission into a LiveData update. Success data goes
 * to the LiveData belonging to that operation. Any other emission, and any exception thrown while
 * starting the flow, goes to the single errorResponse that all three operations share.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import app.request.TransferRequest
import app.response.ErrorResponse
import touchid.TouchIdUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resource.Resource2 as Resource

class TouchIdViewModel @Inject constructor(
    private val touchIdUseCase: TouchIdUseCase
) : ViewModel() {

    /**
     * Created on first access. It only ever receives data from Success emissions of its own
     * operation, so an observer sees nothing until that call succeeds.
     */
    val infoVerifyResult by lazy { MutableLiveData<CommonProcedureDto>() }
    val registerExeResult by lazy { MutableLiveData<CommonProcedureDto>() }
    val registerFlagResult by lazy { MutableLiveData<CommonProcedureDto>() }

    /**
     * Shared by all three operations, so observers cannot tell which call failed. The code is
     * always 1, and the message is the interpolated error, which reads "null" when the error is
     * null.
     */
    val errorResponse by lazy { MutableLiveData<ErrorResponse>() }
    fun touchIdInfoVerify(header : Map<String,String>, requestModel : TransferRequest){
        try {
            // Every call starts a new collection, so repeated calls run side by side and update
            // the same LiveData. Setting value inside onEach works because viewModelScope collects
            // on the main dispatcher.
            touchIdUseCase.infoVerify()
                .invoke(header,requestModel)
                .onEach {
                    if(it is Resource.Success) {
                        infoVerifyResult.value = it.data
                    }else{
                        // Both branches build the same ErrorResponse, so any emission that is not
                        // Success, not only Error, overwrites errorResponse.
                        if(it is Resource.Error){
                            errorResponse.value = ErrorResponse(1,"${it.error}")
                        }else
                        {
                            errorResponse.value = ErrorResponse(1,"${it.error}")
                        }
                    }
                }
                .launchIn(viewModelScope)
        }catch (ex: Exception){
            // Only exceptions thrown while getting and launching the flow reach this block;
            // failures during collection surface inside the launched coroutine.
            errorResponse.value = ErrorResponse(1,"${ex.message}")
            ex.printStackTrace()
        }
    }
    /**
     * Same pipeline as touchIdInfoVerify, but success data goes to registerExeResult.
     */
    fun touchIdRegisterExe(header : Map<String,String>, requestModel: TransferRequest){
        try {
            touchIdUseCase.registerExe()
                .invoke(header,requestModel)
                .onEach {
                    if(it is Resource.Success) {
                        registerExeResult.value = it.data
                    }else{
                        if(it is Resource.Error){
                            errorResponse.value = ErrorResponse(1,"${it.error}")
                        }else
                        {
                            errorResponse.value = ErrorResponse(1,"${it.error}")
                        }
                    }
                }
                .launchIn(viewModelScope)
        }catch (ex: Exception){
            errorResponse.value = ErrorResponse(1,"${ex.message}")
            ex.printStackTrace()
        }
    }
    /**
     * Same pipeline again, with success data going to registerFlagResult.
     */
    fun touchIdRegisterFlag(header : Map<String,String>, requestModel : TransferRequest){
        try {
            touchIdUseCase.registerFlag()
                .invoke(header,requestModel)
                .onEach {
                    if(it is Resource.Success) {
                        registerFlagResult.value = it.data
                    }else{
                        if(it is Resource.Error){
                            errorResponse.value = ErrorResponse(1,"${it.error}")
                        }else
                        {
                            errorResponse.value = ErrorResponse(1,"${it.error}")
                        }
                    }
                }
                .launchIn(viewModelScope)
        }catch (ex: Exception){
            errorResponse.value = ErrorResponse(1,"${ex.message}")
            ex.printStackTrace()
        }
    }
}
