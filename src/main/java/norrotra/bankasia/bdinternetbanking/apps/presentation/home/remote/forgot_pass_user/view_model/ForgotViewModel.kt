/*
 * Turns each verify call into a flow from the use case and collects it in viewModelScope. Its
 * states go to three LiveData fields: the DTO on success, an ErrorResponse with code 1 on failure,
 * and a loading flag. Each call starts its own collection, and all collections stop when the view
 * model is cleared.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.forgot_pass_user.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import forgot.ForgotUseCase
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ForgotModelDto
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.observers.logData
import app.request.CustomerRequest
import resource.Resource2
import app.response.ErrorResponse
import state.LoadingState
import app.observers.logError
import app.observers.postBoolean

/**
 * Forgot password and forgot user id: the customer's details are verified, an OTP is
 * sent, and the same call with the OTP resets the password or answers the user id.
 */
class ForgotViewModel @Inject constructor(
    private val useCase: ForgotUseCase
) : ViewModel() {

    /**
     * Lazy, so each LiveData is created on first access, and the observers and the flow then share
     * that one instance.
     */
    val forgotResponse by lazy { MutableLiveData<ForgotModelDto?>() }
    val errorResponse by lazy { MutableLiveData<ErrorResponse>() }
    val loadingState by lazy { MutableLiveData<LoadingState>() }

    fun forgotPassInfoVerify(header: Map<String, String>, requestModel: CustomerRequest) {
        try {
            useCase.forgotPassVerifier.verify(header, requestModel).onEach {
                when (it) {
                    is Resource2.Success -> {
                        logData(it, "data----")
                        // Assigned through value rather than posted: collection runs on
                        // viewModelScope's main dispatcher, so this happens on the main thread.
                        forgotResponse.value = it.data
                        postBoolean(false, loadingState)
                    }

                    is Resource2.Error -> {
                        logError(it, "error-----")
                        // A null message becomes the text "null" through toString().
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
            // Only exceptions thrown while the flow is built or launched reach here. Exceptions
            // raised during collection stay in the launched coroutine.
            errorResponse.value = ErrorResponse(1, ex.message.toString())
            ex.printStackTrace()
        }
    }
}
