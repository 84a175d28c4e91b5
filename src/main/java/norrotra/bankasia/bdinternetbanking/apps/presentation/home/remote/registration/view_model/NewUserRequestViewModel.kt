/*
 * Turns the use case's flow of Resource2 states into LiveData that the activity observes. Each
 * emission is handled in viewModelScope. Success publishes the server's CommonProcedureDto, Error
 * wraps the message in an ErrorResponse with code 1, and Loading only updates loadingState. The
 * catch sees only exceptions thrown before launchIn returns, because the flow is collected later
 * in the coroutine.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import registration.NewUserRequestUseCase
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.observers.logData
import app.request.AccountVerifyRequest
import resource.Resource2
import app.response.ErrorResponse
import state.LoadingState
import app.observers.logError
import app.observers.postBoolean

/**
 * The new app-banking user request: without an OTP the server sends one, with it the
 * user is created.
 */
class NewUserRequestViewModel @Inject constructor(
    private val useCase: NewUserRequestUseCase
) : ViewModel() {

    /**
     * Created lazily on first access. It is nullable because a Success may carry no data, which
     * the activity treats as a failure.
     */
    val newUserRequestResponse by lazy { MutableLiveData<CommonProcedureDto?>() }
    val errorResponse by lazy { MutableLiveData<ErrorResponse>() }
    val loadingState by lazy { MutableLiveData<LoadingState>() }

    fun newUserRequest(header: Map<String, String>, requestModel: AccountVerifyRequest) {
        try {
            useCase.newUserRequest(header, requestModel).onEach {
                when (it) {
                    is Resource2.Success -> {
                        logData(it, "data----")
                        // Setting value needs the main thread, and viewModelScope collects on the
                        // main dispatcher, so the direct set runs there.
                        newUserRequestResponse.value = it.data
                        postBoolean(false, loadingState)
                    }

                    is Resource2.Error -> {
                        logError(it, "error-----")
                        // toString turns a null message into the text "null"; every failure gets
                        // code 1.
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
            errorResponse.value = ErrorResponse(1, ex.message.toString())
            ex.printStackTrace()
        }
    }
}
