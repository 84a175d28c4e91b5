/*
 * Runs a password change request through the injected use case and republishes each result on
 * three LiveData fields that the screen observes. doExecuteRechange takes the request headers and
 * model and collects the returned flow of Resource2 values in viewModelScope. Loading turns the
 * loading indicator on. Success turns it off and posts the returned CommonProcedureDto. Error
 * turns it off and posts an ErrorResponse with code 1 and the message text.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.password.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import app.helpers.CommonUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.observers.UiHelper
import app.password.PasswordChangeUseCase
import app.request.ChangePasswordRequest
import resource.Resource2
import app.response.ErrorResponse
import state.LoadingState

class PasswordChangeViewModel @Inject constructor(
    private val passwordChangeUseCase: PasswordChangeUseCase
    ) : ViewModel(){

    /**
     * Created on first access by lazy, so the observer and the flow callback both get this same
     * instance.
     */
    val procedureResult: MutableLiveData<CommonProcedureDto> by lazy {
        MutableLiveData<CommonProcedureDto>()
    }

    val loadingState: MutableLiveData<LoadingState> by lazy {
        MutableLiveData<LoadingState>()
    }

    val errorResponse: MutableLiveData<ErrorResponse> by lazy {
        MutableLiveData<ErrorResponse>()
    }


    /**
     * Returns at once, and results arrive later through the LiveData fields because the flow is
     * launched, not collected inline. Each call starts its own collection, so two quick calls both
     * post their results.
     */
    fun doExecuteRechange(
        header:Map<String, String>,
        posswordChangeRequestModel:ChangePasswordRequest
    ){
        try{
            passwordChangeUseCase.getDoExecuteRechange().execute(header,posswordChangeRequestModel)
                .onEach { result ->
                    when (result) {
                        is Resource2.Success -> {
                            CommonUtils.printLog(result,"data----")
                            UiHelper.updateLoading(false,loadingState)
                            // setValue must run on the main thread. That holds here because
                            // viewModelScope dispatches on the main dispatcher.
                            procedureResult.setValue(result.data)
                        }
                        is Resource2.Error -> {
                            UiHelper.printLog(result,"error-----")
                            UiHelper.updateLoading(false,loadingState)
                        // If message is null, toString gives the text "null" rather than throwing.
                        errorResponse.setValue(ErrorResponse(1, result.message.toString()))
                        }
                        is Resource2.Loading -> {
                            UiHelper.printLog(result,"loading-----")
                            /**
                             * //is loading when its true
                             * and
                             * is not loading when its false
                             */
                            UiHelper.updateLoading(true,loadingState)
                        }
                    }

                }
                .launchIn(viewModelScope)
        }catch (e:Exception){
            errorResponse.setValue(ErrorResponse(1, e.message.toString()))
            e.printStackTrace()
        }
    }
}
