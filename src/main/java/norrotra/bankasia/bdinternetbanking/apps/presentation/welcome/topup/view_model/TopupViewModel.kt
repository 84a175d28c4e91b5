/*
 * Runs two mobile recharge requests, execute and limit check, and turns each request's stream of
 * Resource results into LiveData updates that a screen can observe. Each method gets a flow from
 * TopupUseCase, handles every emission in onEach and collects the flow in viewModelScope, so
 * collection stops when the ViewModel is cleared. Success results go to each request's own
 * LiveData, while both methods share errorLiveData and loadingLiveData. All four LiveData objects
 * are created lazily, once per ViewModel, from the factory objects.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.topup.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TopupDto
import app.observers.logError
import app.observers.postBoolean
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.observers.logData
import app.request.MobileRechargeRequest
import resource.Resource2 as Resource
import app.response.ErrorResponse
import state.LoadingState
import topup.TopupUseCase

class TopupViewModel @Inject
constructor(private val topupUseCase: TopupUseCase) : ViewModel() {

    // lazy's default mode is synchronized, so this is created on first access and the same
    // instance is returned afterwards, and observers and setters share it.
    val executeLiveData: MutableLiveData<TopupDto> by lazy(
        ExecuteLiveDataFactory
    )
    val limitCheckLiveData: MutableLiveData<TopupDto> by lazy(
        LimitCheckLiveDataFactory
    )
    private val loadingLiveData: MutableLiveData<LoadingState> by lazy(
        LoadingLiveDataFactory
    )

    private val errorLiveData: MutableLiveData<ErrorResponse> by lazy(
        ErrorLiveDataFactory
    )


    fun getloadingLiveData(): MutableLiveData<LoadingState> {
        return loadingLiveData
    }


    fun getErrorResponse(): MutableLiveData<ErrorResponse> {
        return errorLiveData
    }

    // Each call launches a new collection and does not cancel earlier ones, so two calls in a row
    // run side by side and both update the shared loading and error LiveData.
    fun mobilerechargeExe(header: Map<String, String>, topupRequestModel: MobileRechargeRequest) {
        try {
            topupUseCase.rechargeExecutor.invoke(header, topupRequestModel).onEach { result ->

                when (result) {
                    is Resource.Success -> {
                        logData(result, "data----")
                        val topupDto = result.data
                        // setValue must run on the main thread, and onEach runs in the collector
                        // launched in viewModelScope, which uses the main dispatcher.
                        executeLiveData.setValue(topupDto)
                        postBoolean(false, loadingLiveData)
                    }
                    is Resource.Error -> {
                        logError(result, "error-----")
                        // If message is null, toString() gives the text "null" rather than a null
                        // reference.
                        val message = result.message.toString()
                        val errorResponse =
                            ErrorResponse(1, message)
                        errorLiveData.setValue(errorResponse)
                        postBoolean(false, loadingLiveData)
                    }
                    is Resource.Loading -> {
                        logError(result, "loading-----")
                        // Loading results set loadingLiveData to true; success and error
                        // set it back to false.
                        postBoolean(true, loadingLiveData)
                    }
                }

            }.launchIn(viewModelScope)
        } catch (e: Exception) {
            // Only exceptions thrown while building or launching the flow reach this block;
            // exceptions raised later, during collection, do not. If the exception has no message,
            // e.message.toString() gives "null".
            errorLiveData.setValue(
                ErrorResponse(
                    1,
                    e.message.toString()
                )
            )
            e.printStackTrace()
        }
    }


    fun mobilerechargeLimitCheck(header: Map<String, String>, topupRequestModel: MobileRechargeRequest) {
        try {
            // The handling matches mobilerechargeExe, except that success results go to
            // limitCheckLiveData instead of executeLiveData.
            topupUseCase.limitCheck.invoke(header, topupRequestModel).onEach { result ->

                when (result) {
                    is Resource.Success -> {
                        logData(result, "data----")
                        val topupDto = result.data
                        limitCheckLiveData.setValue(topupDto)
                        postBoolean(false, loadingLiveData)
                    }
                    is Resource.Error -> {
                        logError(result, "error-----")
                        val message = result.message.toString()
                        val errorResponse =
                            ErrorResponse(1, message)
                        errorLiveData.setValue(errorResponse)
                        postBoolean(false, loadingLiveData)
                    }
                    is Resource.Loading -> {
                        logError(result, "loading-----")
                        postBoolean(true, loadingLiveData)
                    }
                }

            }.launchIn(viewModelScope)
        } catch (e: Exception) {
            errorLiveData.setValue(
                ErrorResponse(
                    1,
                    e.message.toString()
                )
            )
            e.printStackTrace()
        }
    }

}
