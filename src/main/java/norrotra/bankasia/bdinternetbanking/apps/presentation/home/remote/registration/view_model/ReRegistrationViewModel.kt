/*
 * Runs the use case's two device re-registration calls and turns each flow of Resource2 states
 * into LiveData. Each call has its own success LiveData, so the activity can tell the OTP answer
 * from the final answer without extra state. Both calls share errorResponse and loadingState. Each
 * flow is collected in viewModelScope on the main thread, so values are set directly, and each
 * catch sees only exceptions thrown before launchIn returns.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import registration.ReRegistrationUseCase
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OtpDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ReRegistrationDto
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.observers.logData
import app.request.ActivationRequest
import app.request.OtpRequest
import resource.Resource2
import app.response.ErrorResponse
import state.LoadingState
import app.observers.logError
import app.observers.postBoolean

/**
 * Device re-registration: the OTP to the user's mobile, then the request carrying it.
 * Both calls report failures into errorResponse.
 */
class ReRegistrationViewModel @Inject constructor(
    private val useCase: ReRegistrationUseCase
) : ViewModel() {

    /**
     * Nullable: a Success with no data is stored as null, which the activity shows as a failure.
     */
    val otpResponse by lazy { MutableLiveData<OtpDto?>() }
    /**
     * Receives only the final request's answer, kept apart from the OTP answer above.
     */
    val reRegistrationResponse by lazy { MutableLiveData<ReRegistrationDto?>() }
    val errorResponse by lazy { MutableLiveData<ErrorResponse>() }
    /**
     * Loading sets it to true, and both success and error set it to false. Reregistration does not
     * observe it; its progress dialog follows the other LiveData.
     */
    val loadingState by lazy { MutableLiveData<LoadingState>() }

    fun sentDeviceReRegistrationOtp(header: Map<String, String>, requestModel: ActivationRequest) {
        try {
            useCase.sentDeviceReRegistrationOtp(header, requestModel).onEach {
                when (it) {
                    is Resource2.Success -> {
                        logData(it, "data----")
                        // Set directly, because viewModelScope's collection runs on the main
                        // thread.
                        otpResponse.value = it.data
                        postBoolean(false, loadingState)
                    }

                    is Resource2.Error -> {
                        logError(it, "error-----")
                        // Every failure gets code 1, and a null message becomes the text "null".
                        errorResponse.value = ErrorResponse(1, it.message.toString())
                        postBoolean(false, loadingState)
                    }

                    is Resource2.Loading -> {
                        logError(it, "loading-----")
                        // Loading is logged through logError as well, under its own tag.
                        postBoolean(true, loadingState)
                    }
                }
            }.launchIn(viewModelScope)
        } catch (ex: Exception) {
            // Only exceptions thrown before launchIn returns land here; anything later happens
            // inside the coroutine.
            errorResponse.value = ErrorResponse(1, ex.message.toString())
            ex.printStackTrace()
        }
    }

    fun deviceReRegistrationRequest(header: Map<String, String>, requestModel: OtpRequest) {
        try {
            useCase.deviceReRegistrationRequest(header, requestModel).onEach {
                when (it) {
                    is Resource2.Success -> {
                        logData(it, "data----")
                        // Handled the same way as the OTP call, but the data goes into
                        // reRegistrationResponse.
                        reRegistrationResponse.value = it.data
                        postBoolean(false, loadingState)
                    }

                    is Resource2.Error -> {
                        logError(it, "error-----")
                        errorResponse.value = ErrorResponse(1, it.message.toString())
                        postBoolean(false, loadingState)
                    }

                    is Resource2.Loading -> {
                        logError(it, "loading-----")
                        postBoolean(true, loadingState)
                    }
                }
            }.launchIn(viewModelScope)
        } catch (ex: Exception) {
            // Only exceptions thrown while the flow is built or launched reach this catch.
            errorResponse.value = ErrorResponse(1, ex.message.toString())
            ex.printStackTrace()
        }
    }
}
