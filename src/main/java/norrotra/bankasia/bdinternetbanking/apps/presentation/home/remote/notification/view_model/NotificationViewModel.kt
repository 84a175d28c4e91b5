/*
 * Runs two notification requests, token registration and fetching the notification list, and turns
 * each use case's Resource2 flow into LiveData for the screen. Each request collects its flow in
 * viewModelScope: Success stores the result in its own LiveData, Error fills errorResponse with
 * code 1, and Loading sets the loading flag, which Success and Error clear again. Both requests
 * share errorResponse and loadingState.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.notification.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.NotificationDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.NotificationTokenRegistrationDto
import state.LoadingState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.observers.logResponse
import app.request.TokenRequest
import resource.Resource2
import app.response.ErrorResponse
import app.observers.logError
import app.observers.postBoolean
import domain.remote.notification.NotificationUseCase
import javax.inject.Inject

@HiltViewModel
class NotificationViewModel @Inject constructor(
    private val notificationUseCase: NotificationUseCase
) : ViewModel() {

    /**
     * Created lazily on first access. Each Success overwrites the held value, so observers see
     * only the latest response.
     */
    val tokenRegistrationResponse by lazy { MutableLiveData<NotificationTokenRegistrationDto?>() }
    val notificationsResponse by lazy { MutableLiveData<List<NotificationDto>>() }

    /**
     * Errors from either request land here, so an observer cannot tell which call failed.
     */
    val errorResponse by lazy { MutableLiveData<ErrorResponse?>() }
    val loadingState by lazy { MutableLiveData<LoadingState>()}

    /**
     * Each call starts a new collection in viewModelScope, so repeated calls run side by side and
     * write to the same LiveData. All collections are cancelled when the ViewModel is cleared.
     */
    fun doNotificationTokenRegistration(
        header: Map<String, String>,
        requestModel: TokenRequest
    ) {
        // This block catches only exceptions thrown synchronously while building and launching the
        // flow; failures during collection happen inside the launched coroutine and do not reach
        // it.
        try {
            notificationUseCase
                .registerNotificationToken(header = header, requestModel = requestModel).onEach { res ->
                    when (res) {
                        is Resource2.Success -> {
                            logResponse(res, "data----")
                            // Setting value directly works because viewModelScope dispatches onto
                            // the main thread.
                            tokenRegistrationResponse.value = res.data
                            postBoolean(false, loadingState)
                        }
                        is Resource2.Error -> {
                            logError(res, "error-----")
                            // A null message becomes the text "null" through toString.
                            errorResponse.value = ErrorResponse(1, res.message.toString())
                            postBoolean(false, loadingState)
                        }
                        is Resource2.Loading -> {
                            // Loading is passed through logError and keeps the flag true until
                            // Success or Error arrives.
                            logError(res, "loading-----")
                            postBoolean(true, loadingState)
                        }
                    }
                }.launchIn(viewModelScope)
        } catch (ex: Exception) {
            errorResponse.value = ErrorResponse(1, ex.message.toString())
            ex.printStackTrace()
        }
    }

    /**
     * Follows the same path as token registration, but Success delivers the notification list.
     */
    fun getNotifications(
        header: Map<String, String>
    ) {
        try {
            notificationUseCase
                .fetchNotifications(header = header).onEach { res ->
                    when (res) {
                        is Resource2.Success -> {
                            logResponse(res, "data----")
                            notificationsResponse.value = res.data
                            postBoolean(false, loadingState)
                        }
                        is Resource2.Error -> {
                            logError(res, "error-----")
                            errorResponse.value = ErrorResponse(1, res.message.toString())
                            postBoolean(false, loadingState)
                        }
                        is Resource2.Loading -> {
                            logError(res, "loading-----")
                            postBoolean(true, loadingState)
                        }
                    }
                }.launchIn(viewModelScope)
        } catch (ex: Exception) {
            // Reached only when creating or launching the flow throws.
            errorResponse.value = ErrorResponse(1, ex.message.toString())
            ex.printStackTrace()
        }
    }

}
