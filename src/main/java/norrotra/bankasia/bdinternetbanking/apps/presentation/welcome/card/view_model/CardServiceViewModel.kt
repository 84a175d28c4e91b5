/*
 * Turns credit card requests into LiveData updates that a screen can observe. Each public method
 * takes a header map and a request model, gets a fetcher from CardServiceUseCase, and collects
 * that fetcher's Flow in viewModelScope, so collection ends when the view model is cleared. A
 * Success result goes to the LiveData that belongs to that call. Error and every other Resource2
 * result go to the single errorResponse, which all five methods share. The methods return at once,
 * and results arrive later on the collecting coroutine.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cardservice.CardServiceUseCase
import resource.Resource2
import app.observers.logDebug
import app.observers.logError
import app.response.ErrorResponse

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CardInformationDataM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CardInformationReqM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardLastStatementDataM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardLastStatementReqM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardSourceCardListDataM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardSourceCardReqM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardStatementNewDataM
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardStatementNewReqM

import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The use case is injected, and this class keeps no state beyond the LiveData fields below.
 */
class CardServiceViewModel @Inject constructor(
    private val useCase: CardServiceUseCase
) : ViewModel() {
    /**
     * Lazy creation builds each LiveData on first access, so observers and the collecting
     * coroutine always share one instance.
     */
    val creditCardSrcResponse: MutableLiveData<CommonProcedureDto> by lazy {
        MutableLiveData<CommonProcedureDto>()
    }
    val creditCardSrcListResponse: MutableLiveData<List<CreditCardSourceCardListDataM>> by lazy {
        MutableLiveData<List<CreditCardSourceCardListDataM>>()
    }

    val cardInformationResponse: MutableLiveData<CardInformationDataM> by lazy {
        MutableLiveData<CardInformationDataM>()
    }
    val cardLastStatementResponse: MutableLiveData<CreditCardLastStatementDataM> by lazy {
        MutableLiveData<CreditCardLastStatementDataM>()
    }
    val creditCardStatementResponse: MutableLiveData<CreditCardStatementNewDataM> by lazy {
        MutableLiveData<CreditCardStatementNewDataM>()
    }

    /**
     * All five request methods write here, so an observer tells the failing call apart only by the
     * code. viewCardStatement uses 2 and 3, and the other methods use 1.
     */
    val errorResponse: MutableLiveData<ErrorResponse> by lazy { MutableLiveData<ErrorResponse>() }

    /**
     * The result is posted to creditCardSrcResponse as a CommonProcedureDto.
     */
    fun creditCardSrc(header: MutableMap<String, String>, creditCardRequestModel: CreditCardSourceCardReqM) {
        try {
            // The LiveData value setter must run on the main thread. This holds because onEach
            // runs in viewModelScope's context, which is the main dispatcher.
            useCase.creditCardSource().fetch(header, creditCardRequestModel).onEach { bResult ->
                when (bResult) {
                    is Resource2.Success -> {
                        bResult.logDebug("data--")

                        // A later Success replaces the earlier value, so observers see only the
                        // newest response.
                        creditCardSrcResponse.value =  bResult.data
                    }

                    is Resource2.Error -> {
                        bResult.logError("data--")
                        errorResponse.value = ErrorResponse(1, bResult.message.toString())
                    }

                    else -> {
                        // Unlike the other four methods, this branch posts the error without
                        // logging it first.
                        errorResponse.value = ErrorResponse(1, bResult.message.toString())
                    }
                }
            }.launchIn(viewModelScope)
        }
        catch (e: Exception) {
            // This catch only covers exceptions thrown while the flow is built and launched.
            // Exceptions raised during collection go to the coroutine launched in viewModelScope
            // instead.
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }

    /**
     * This uses the same request model type as creditCardSrc but calls a different use case
     * fetcher. A Success posts a list to creditCardSrcListResponse.
     */
    fun creditCardSrcList(header: MutableMap<String, String>, requestModel: CreditCardSourceCardReqM) {
        try {
            useCase.creditCardSourceList().fetch(header, requestModel).onEach { bResult ->
                when (bResult) {
                    is Resource2.Success -> {
                        bResult.logDebug("data--")

                        creditCardSrcListResponse.value =  bResult.data
                    }

                    is Resource2.Error -> {
                        bResult.logError("data--")

                        errorResponse.value = ErrorResponse(1, bResult.message.toString())
                    }

                    else -> {
                        bResult.logError("data--")                        

                        errorResponse.value = ErrorResponse(1, bResult.message.toString())
                    }
                }
            }.launchIn(viewModelScope)
        }
        catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }


    /**
     * The statement request is sent with CreditCardStatementNewReqM, and a Success lands in
     * creditCardStatementResponse.
     */
    fun creditCardStatement(header: MutableMap<String, String>, requestModel: CreditCardStatementNewReqM) {
        try {
            useCase.creditCardStatement().fetch(header, requestModel).onEach { bResult ->
                when (bResult) {
                    is Resource2.Success -> {
                        bResult.logDebug("data--")

                        creditCardStatementResponse.value =  bResult.data
                    }

                    is Resource2.Error -> {
                        bResult.logError("data--")

                        errorResponse.value = ErrorResponse(1, bResult.message.toString())
                    }

                    else -> {
                        bResult.logError("data--")

                        errorResponse.value = ErrorResponse(1, bResult.message.toString())
                    }
                }
            }.launchIn(viewModelScope)
        }
        catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }

    /**
     * Fetches the last statement through cardLastStatement and posts a Success to
     * cardLastStatementResponse.
     */
    fun viewCardLastStatement(header: MutableMap<String, String>,requestModel: CreditCardLastStatementReqM) {
        try {
            useCase.cardLastStatement().fetch(header,requestModel).onEach { bResult ->
                when (bResult) {
                    is Resource2.Success -> {
                        bResult.logDebug("data--")

                        cardLastStatementResponse.value =  bResult.data
                    }

                    is Resource2.Error -> {
                        bResult.logError("data--")

                        errorResponse.value = ErrorResponse(1, bResult.message.toString())
                    }

                    else -> {
                        bResult.logError("data--")                        

                        errorResponse.value = ErrorResponse(1, bResult.message.toString())
                    }
                }
            }.launchIn(viewModelScope)
        }
        catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }


    /**
     * Despite its name, this method calls cardInformation and fills cardInformationResponse, not a
     * statement field.
     */
    fun viewCardStatement(header: MutableMap<String, String>,requestModel: CardInformationReqM) {
        try {
            useCase.cardInformation().fetch(header,requestModel).onEach { bResult ->
                when (bResult) {
                    is Resource2.Success -> {
                        bResult.logDebug("data--")

                        cardInformationResponse.value =  bResult.data
                    }

                    is Resource2.Error -> {
                        bResult.logError("data--")

                        errorResponse.value = ErrorResponse(1, bResult.message.toString())
                    }

                    else -> {
                        bResult.logError("data--")                      

                        // Code 2 marks a result that is neither Success nor Error. For example, an
                        // unexpected state gives ErrorResponse(2, message), while a plain Error
                        // still gives code 1.
                        errorResponse.value = ErrorResponse(2, bResult.message.toString())
                    }
                }
            }.launchIn(viewModelScope)
        }
        catch (e: Exception) {
            // Code 3 separates a failure thrown while the flow is set up from a failure reported
            // by the flow itself.
            errorResponse.value = ErrorResponse(3, e.message.toString())
            e.printStackTrace()
        }
    }



}
