/*
 * Sends three requests through the injected ShohozUseCase and publishes each outcome as LiveData.
 * Each request method turns every Success emission into a value on its own LiveData and every
 * other emission into a value on the one shared errorResponse. Flows are collected in
 * viewModelScope, so collection stops when the ViewModel is cleared. Because errors share one
 * LiveData, its value alone does not show which request failed.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.shohoz.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import shohoz.ShohozUseCase
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ShohozPaymentResponseDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ShohozResponseDto
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.request.CommissionPaymentRequest
import resource.Resource2 as Resource
import app.response.ErrorResponse

class ShohozViewModel @Inject constructor(private val useCase: ShohozUseCase) :
    ViewModel() {

    /**
     * Each holder is created on first access, whether that is an observer reading its getter or
     * the first emission written to it.
     */
    private val tokenResponse: MutableLiveData<ShohozResponseDto> by lazy {
        MutableLiveData()
    }

    private val ticketInfoResponse: MutableLiveData<ShohozResponseDto> by lazy {
        MutableLiveData()
    }

    private val paymentResponse: MutableLiveData<ShohozPaymentResponseDto> by lazy {
        MutableLiveData()
    }

    val errorResponse: MutableLiveData<ErrorResponse> by lazy {
        MutableLiveData()
    }

    /**
     * These getters hand out the same mutable instance, not a read-only view.
     */
    val paymentResponseLiveData: MutableLiveData<ShohozPaymentResponseDto>
        get() = paymentResponse

    val ticketInfoResponseLiveData: MutableLiveData<ShohozResponseDto>
        get() = ticketInfoResponse

    val tokenResponseLiveData: MutableLiveData<ShohozResponseDto>
        get() = tokenResponse

    fun requestShohozPayment(
        header: Map<String, String>,
        shohozRequestModel: CommissionPaymentRequest,
    ) {
        // The catch only sees exceptions thrown while the flow is built and launched; launchIn
        // returns at once, so failures during collection bypass it.
        try {
            useCase.paymentUseCase().execute(header, shohozRequestModel).onEach { commentsResponse ->
                when (commentsResponse) {
                    is Resource.Success -> {
                        // The value is set in viewModelScope's main-thread collector, as
                        // LiveData.setValue requires; a later emission or an overlapping call
                        // overwrites it.
                        paymentResponse.value = commentsResponse.data
                    }
                    else -> errorResponse.value = commentsResponse.error
                }
            }.launchIn(viewModelScope)
        } catch (e: Exception) {
            // A null exception message becomes the text "null" through toString.
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }

    fun requestTicketInfo(
        header: Map<String, String>,
        shohozRequestModel: CommissionPaymentRequest,
    ) {
        try {
            useCase.ticketInfoUseCase().execute(header, shohozRequestModel).onEach { commentsResponse ->
                when (commentsResponse) {
                    is Resource.Success -> {
                        ticketInfoResponse.value = commentsResponse.data
                    }
                    else -> errorResponse.value = commentsResponse.error
                }
            }.launchIn(viewModelScope)
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }

    fun requestTokenGenerate(
        header: Map<String, String>,
        shohozRequestModel: CommissionPaymentRequest,
    ) {
        try {
            useCase.tokenGenerateUseCase().execute(header, shohozRequestModel).onEach { commentsResponse ->
                when (commentsResponse) {
                    is Resource.Success -> {
                        tokenResponse.value = commentsResponse.data
                    }
                    else -> errorResponse.value = commentsResponse.error
                }
            }.launchIn(viewModelScope)
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }
}
