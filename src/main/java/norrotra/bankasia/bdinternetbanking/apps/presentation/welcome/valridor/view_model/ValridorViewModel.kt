/*
 * Runs eight card-transfer operations through the injected use case and publishes each result as
 * LiveData. Every method follows the same path: it gets a flow from the matching use case factory,
 * collects it in viewModelScope, and writes Success data into the field for that operation. Any
 * other result goes into the single errorResponse that all eight methods share. No method here
 * needs another to run first; the caller decides the order and supplies the header map and request
 * for each call.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.valridor.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import valridor.ValridorUseCase
import app.request.CardTransferRequest
import resource.Resource2 as Resource
import app.response.ErrorResponse

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ValridorDto

import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Built by constructor injection, and the use case is its only dependency, with one factory per
 * operation.
 */
class ValridorViewModel @Inject constructor
    (
    private val valridorUseCase: ValridorUseCase
) : ViewModel() {

    // Each LiveData is created on first access and lives as long as the ViewModel, so an observer
    // that attaches later still receives the last posted value.
    val payeeUrl: MutableLiveData<ValridorDto> by lazy { MutableLiveData<ValridorDto>() }
    val accessToken: MutableLiveData<ValridorDto> by lazy { MutableLiveData<ValridorDto>() }
    val cardInfo: MutableLiveData<ValridorDto> by lazy { MutableLiveData<ValridorDto>() }
    val balanceInfo: MutableLiveData<ValridorDto> by lazy { MutableLiveData<ValridorDto>() }
    val transfer: MutableLiveData<ValridorDto> by lazy { MutableLiveData<ValridorDto>() }
    val history: MutableLiveData<ValridorDto> by lazy { MutableLiveData<ValridorDto>() }
    val paymentRefresh: MutableLiveData<ValridorDto> by lazy { MutableLiveData<ValridorDto>() }
    // Only this field holds a list; the others hold a single ValridorDto.
    val historyList: MutableLiveData<List<ValridorDto>> by lazy { MutableLiveData<List<ValridorDto>>() }
    // All eight methods write here, so a value in this field does not by itself show which
    // operation produced it.
    val errorResponse: MutableLiveData<ErrorResponse> by lazy { MutableLiveData<ErrorResponse>() }


    fun getValridorAccessToken(
        header: Map<String, String>,
        valridorRequestModel: CardTransferRequest
    ) {
        // This catches only exceptions thrown while building and launching the flow, because the
        // flow is collected later in a coroutine and failures there escape this block.
        try {
            // launchIn starts a new collection on every call and viewModelScope cancels it when
            // the ViewModel is cleared. If a call is made twice, both collections run and
            // whichever emits last decides the LiveData value.
            valridorUseCase.accessToken().execute(header, valridorRequestModel).onEach {
                when (it) {
                    is Resource.Success -> {
                        // Setting value directly works because onEach runs on the collector's
                        // context, and viewModelScope uses the main dispatcher.
                        this.accessToken.value = it.data
                    }
                    else -> {
                        // Every state other than Success ends up here, whatever kind of Resource
                        // it is.
                        errorResponse.value = it.error
                    }

                }
            }.launchIn(viewModelScope) // will run under viewModelScope
        } catch (e: Exception) {
            // The code is always 1 here. If the exception has no message, e.message is null and
            // toString() turns it into the text "null".
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()

        }
    }

    fun valridorPaymentRefresh(
        header: Map<String, String>,
        valridorRequestModel: CardTransferRequest
    ) {
        try {
            // The pattern matches the access-token call; only the factory and the target LiveData
            // change.
            valridorUseCase.paymentRefresh().execute(header, valridorRequestModel).onEach {
                when (it) {
                    is Resource.Success -> {
                        this.paymentRefresh.value = it.data
                    }
                    else -> {
                        errorResponse.value = it.error
                    }

                }
            }.launchIn(viewModelScope) // will run under viewModelScope
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()

        }
    }

    fun getValridorBalanceInfo(
        header: Map<String, String>,
        valridorRequestModel: CardTransferRequest
    ) {
        try {
            // Balance results land in balanceInfo and are independent of the card info call.
            valridorUseCase.balanceInfo().execute(header, valridorRequestModel).onEach {
                when (it) {
                    is Resource.Success -> {
                        this.balanceInfo.value = it.data
                    }
                    else -> {
                        errorResponse.value = it.error
                    }

                }
            }.launchIn(viewModelScope) // will run under viewModelScope
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()

        }
    }

    fun getCardInfo(
        header: Map<String, String>,
        valridorRequestModel: CardTransferRequest
    ) {
        try {
            // The request model has the same type as in the other methods; only the use case
            // factory differs.
            valridorUseCase.cardInfo().execute(header, valridorRequestModel).onEach {
                when (it) {
                    is Resource.Success -> {
                        this.cardInfo.value = it.data
                    }
                    else -> {
                        errorResponse.value = it.error
                    }

                }
            }.launchIn(viewModelScope) // will run under viewModelScope
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()

        }
    }

    fun valridorHistory(
        header: Map<String, String>,
        valridorRequestModel: CardTransferRequest
    ) {
        try {
            valridorUseCase.history().execute(header, valridorRequestModel).onEach {
                when (it) {
                    is Resource.Success -> {
                        // This sets the single-entry history; the list form uses a separate method
                        // and field.
                        this.history.value = it.data
                    }
                    else -> {
                        errorResponse.value = it.error
                    }

                }
            }.launchIn(viewModelScope) // will run under viewModelScope
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()

        }
    }

    fun valridorHistoryList(
        header: Map<String, String>,
        valridorRequestModel: CardTransferRequest
    ) {
        try {
            valridorUseCase.historyList().execute(header, valridorRequestModel).onEach {
                when (it) {
                    is Resource.Success -> {
                        // An empty list still counts as Success and replaces any earlier list.
                        this.historyList.value = it.data
                    }
                    else -> {
                        errorResponse.value = it.error
                    }

                }
            }.launchIn(viewModelScope) // will run under viewModelScope
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }

    fun transferValridor(
        header: Map<String, String>,
        valridorRequestModel: CardTransferRequest
    ) {
        try {
            // Repeated transfer calls each launch their own collection, so each can post to
            // transfer separately.
            valridorUseCase.transfer().execute(header, valridorRequestModel).onEach {
                when (it) {
                    is Resource.Success -> {
                        this.transfer.value = it.data
                    }
                    else -> {
                        errorResponse.value = it.error
                    }

                }
            }.launchIn(viewModelScope) // will run under viewModelScope
        } catch (e: Exception) {
            // Failures from launching are reported with the same code 1 as in every other method,
            // so codes do not tell operations apart.
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()

        }
    }

    fun getPayeeUrlInfo(
        header: Map<String, String>,
        valridorRequestModel: CardTransferRequest
    ) {
        try {
            valridorUseCase.payeeUrl().execute(header, valridorRequestModel).onEach {
                when (it) {
                    is Resource.Success -> {
                        // The payee result goes only to payeeUrl; errors from this call share
                        // errorResponse with the rest.
                        this.payeeUrl.value = it.data
                    }
                    else -> {
                        errorResponse.value = it.error
                    }

                }
            }.launchIn(viewModelScope) // will run under viewModelScope
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()

        }
    }

}
