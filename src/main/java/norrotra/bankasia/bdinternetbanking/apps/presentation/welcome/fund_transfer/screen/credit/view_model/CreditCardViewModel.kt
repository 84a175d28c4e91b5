/*
 * Connects credit-card transfer screens to CreditCardUseCase. Each public method takes request
 * headers and a CreditCardRequest, invokes one use-case flow and collects it in viewModelScope. A
 * Success value goes to that method's own LiveData. Error and every other Resource2 state become
 * an ErrorResponse on the single errorResponse that all methods share. No method reads another's
 * result or checks call order, so the screen decides the sequence, and all collection stops when
 * the view model is cleared and viewModelScope is cancelled.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.view_model

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import creditcard.CreditCardUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import app.helpers.CommonUtils
import app.observers.UiHelper
import app.request.CreditCardRequest
import app.request.CreditCardType
import app.response.ErrorResponse
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CreditCardSrcDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CreditCardStatementDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardOptions
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resource.Resource2

/**
 * Hilt supplies the use case through the injected constructor, so screens should get this class
 * through Hilt's view model lookup rather than constructing it themselves.
 */
@HiltViewModel
class CreditCardViewModel @Inject constructor(private val creditCardUseCase: CreditCardUseCase): ViewModel() {
    /**
     * Each response holder is created lazily on first access and keeps its last value, so a screen
     * that observes again after a configuration change receives the previous result once more.
     */
    val creditCardSrcResponse by lazy { MutableLiveData<CommonProcedureDto>() }
    val creditCardDestinationResponse by lazy { MutableLiveData<CommonProcedureDto>() }
    val chargeCalculationResponse by lazy { MutableLiveData<CommonProcedureDto>() }
    val submitRegistrationResponse by lazy { MutableLiveData<CommonProcedureDto>() }
    val doExecuteResponse by lazy { MutableLiveData<CommonProcedureDto>() }
    /**
     * The list holders receive whole lists from the use case; a new Success replaces the previous
     * list rather than adding to it.
     */
    val creditCardSrcListResponse by lazy { MutableLiveData<List<CreditCardSrcDto>>() }
    val creditCardStatementListResponse by lazy { MutableLiveData<List<CreditCardStatementDto>>() }
    val cardTypeCheckListResponse by lazy { MutableLiveData<List<CreditCardType>>() }


    private val creditCardSrcListBackup by lazy { MutableLiveData<List<CreditCardSrcDto>>() }

    val creditCardDestinationListResponse by lazy { MutableLiveData<List<CreditCardOptions>>() }
    private val creditCardSrcListAlt  by lazy { MutableLiveData<List<CreditCardSrcDto>>() }


    /**
     * Every request method writes here, the code is always 1 and only the message differs, so an
     * observer cannot tell which call failed, and one that is inactive when two failures arrive
     * sees only the later one.
     */
    val errorResponse by lazy { MutableLiveData<ErrorResponse>() }
    /**
     * Returns at once; the result arrives later on creditCardDestinationResponse or on
     * errorResponse.
     */
    fun creditCardDestination(header: Map<String, String>, creditCardRequestModel: CreditCardRequest) {
        // The try block covers only building the flow and launching its collection; an exception
        // thrown while the flow runs is raised inside the launched coroutine and is not caught
        // here.
        try {
            creditCardUseCase.creditCardDestination.invoke(header,creditCardRequestModel)
                .onEach { resource ->
                    if (resource is Resource2.Success) {
                        UiHelper.logError(resource, "data--")
                        // Direct value assignment works because the collector runs in
                        // viewModelScope on the main dispatcher; a collector on a background
                        // thread would need postValue instead.
                        creditCardDestinationResponse.value = resource.data
                    } else if (resource is Resource2.Error) {
                        CommonUtils.logError(resource, "data--")
                        // A null message is interpolated as the text "null", so the observer
                        // always gets a non-null string.
                        errorResponse.value = ErrorResponse(
                            1,
                            "${resource.message}"
                        )
                    } else {
                        // Any Resource2 state other than Success and Error also lands here and is
                        // reported as an error; in this method this branch logs nothing, unlike
                        // the Error branch.
                        errorResponse.value = ErrorResponse(
                            1,
                            "${resource.message}"
                        )
                    }
                }
                .launchIn(viewModelScope)
        } catch (e: Exception) {
            // Reached only when invoke itself throws before any flow exists; the same code 1 is
            // used, so the screen handles it like a failed response.
            errorResponse.value = ErrorResponse(1, "${e.message}")
            e.printStackTrace()
        }
    }


    /**
     * Posts a list of CreditCardOptions; unlike creditCardDestination, the fallback branch here
     * also logs before reporting.
     */
    fun creditCardDestinationList(header: Map<String, String>, requestModel: CreditCardRequest) {
        try {
            creditCardUseCase.creditCardDestinationList.invoke(header,requestModel)
                .onEach { resource ->
                    if (resource is Resource2.Success) {
                        UiHelper.logError(resource, "data--")
                        creditCardDestinationListResponse.value = resource.data
                    } else if (resource is Resource2.Error) {
                        CommonUtils.logError(resource, "data--")
                        errorResponse.value = ErrorResponse(
                            1,
                            "${resource.message}"
                        )
                    } else {
                        CommonUtils.logError(resource, "data--")
                        errorResponse.value = ErrorResponse(
                            1,
                            "${resource.message}"
                        )
                    }
                }
                .launchIn(viewModelScope)
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, "${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Follows the same pattern as creditCardDestination for the source side, writing to
     * creditCardSrcResponse.
     */
    fun creditCardSrc(header: Map<String, String>, creditCardRequestModel: CreditCardRequest) {
        try {
            creditCardUseCase.creditCardSrc.invoke(header,creditCardRequestModel)
                .onEach { resource ->
                    if (resource is Resource2.Success) {
                        UiHelper.logError(resource, "data--")
                        creditCardSrcResponse.value = resource.data
                    } else if (resource is Resource2.Error) {
                        CommonUtils.logError(resource, "data--")
                        errorResponse.value = ErrorResponse(
                            1,
                            "${resource.message}"
                        )
                    } else {
                        errorResponse.value = ErrorResponse(
                            1,
                            "${resource.message}"
                        )
                    }
                }
                .launchIn(viewModelScope)
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, "${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Every call launches a new collection without cancelling earlier ones, so two quick calls can
     * both deliver and the later arrival wins, whatever order they were made in.
     */
    fun creditCardSrcList(header: Map<String, String>, requestModel: CreditCardRequest) {
        try {
            creditCardUseCase.creditCardSrcList.invoke(header,requestModel)
                .onEach { resource ->
                    if (resource is Resource2.Success) {
                        UiHelper.logError(resource, "data--")
                        creditCardSrcListResponse.value = resource.data
                    } else if (resource is Resource2.Error) {
                        CommonUtils.logError(resource, "data--")
                        errorResponse.value = ErrorResponse(
                            1,
                            "${resource.message}"
                        )
                    } else {
                        CommonUtils.logError(resource, "data--")
                        errorResponse.value = ErrorResponse(
                            1,
                            "${resource.message}"
                        )
                    }
                }
                .launchIn(viewModelScope)
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, "${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * The statement list is posted as received, with no sorting or filtering here.
     */
    fun creditCardStatementList(header: Map<String, String>, requestModel: CreditCardRequest) {
        try {
            creditCardUseCase.creditCardStatementList.invoke(header,requestModel)
                .onEach { resource ->
                    if (resource is Resource2.Success) {
                        UiHelper.logError(resource, "data--")
                        creditCardStatementListResponse.value = resource.data
                    } else if (resource is Resource2.Error) {
                        CommonUtils.logError(resource, "data--")
                        errorResponse.value = ErrorResponse(
                            1,
                            "${resource.message}"
                        )
                    } else {
                        CommonUtils.logError(resource, "data--")
                        errorResponse.value = ErrorResponse(
                            1,
                            "${resource.message}"
                        )
                    }
                }
                .launchIn(viewModelScope)
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, "${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Logs with Log.e directly instead of the helper loggers, including the full response data,
     * and its result feeds chargeCalculationResponse.
     */
    fun creditCardchargeCalculation(header: Map<String, String>, creditCardRequestModel: CreditCardRequest) {
        try {
            creditCardUseCase.creditCardChargeCalculation.invoke(header,creditCardRequestModel)
                .onEach { resource ->
                    if (resource is Resource2.Success) {
                        Log.e("--calling", "creditCardchargeCalculation Success")
                        // resource.data is rendered with its toString, so a null result logs as
                        // "null".
                        Log.e("data--", "${resource.data}")
                        chargeCalculationResponse.value = resource.data
                    } else if (resource is Resource2.Error) {
                        Log.e("--calling", "creditCardchargeCalculation Error")
                        Log.e(
                            "data--",
                            "${resource.message}"
                        )
                        errorResponse.value = ErrorResponse(
                            1,
                            "${resource.message}"
                        )
                    } else {
                        Log.e("--calling", "creditCardchargeCalculation else")
                        errorResponse.value = ErrorResponse(
                            1,
                            "${resource.message}"
                        )
                    }
                }
                .launchIn(viewModelScope)
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, "${e.message}")
            e.printStackTrace()
        }
    }


    /**
     * The screen learns of success only through doExecuteResponse; calling this twice sends the
     * request twice, since nothing here blocks repeats.
     */
    fun creditCarddoExecute(header: Map<String, String>, creditCardRequestModel: CreditCardRequest) {
        try {
            creditCardUseCase.creditCardDoExecute.invoke(header,creditCardRequestModel)
                .onEach { resource ->
                    if (resource is Resource2.Success) {
                        UiHelper.logError(resource, "data--")
                        doExecuteResponse.value = resource.data
                    } else if (resource is Resource2.Error) {
                        CommonUtils.logError(resource, "data--")
                        errorResponse.value = ErrorResponse(
                            1,
                            "${resource.message}"
                        )
                    } else {
                        errorResponse.value = ErrorResponse(
                            1,
                            "${resource.message}"
                        )
                    }
                }
                .launchIn(viewModelScope)
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, "${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Posts the list of CreditCardType values to cardTypeCheckListResponse; the fallback branch
     * logs like the Error branch.
     */
    fun getCardTypeCheckList(header: Map<String, String>, requestModel: CreditCardRequest) {
        try {
            creditCardUseCase.cardTypeCheckList.invoke(header,requestModel)
                .onEach { resource ->
                    if (resource is Resource2.Success) {
                        UiHelper.logError(resource, "data--")
                        cardTypeCheckListResponse.value = resource.data
                    } else if (resource is Resource2.Error) {
                        CommonUtils.logError(resource, "data--")
                        errorResponse.value = ErrorResponse(
                            1,
                            "${resource.message}"
                        )
                    } else {
                        CommonUtils.logError(resource, "data--")
                        errorResponse.value = ErrorResponse(
                            1,
                            "${resource.message}"
                        )
                    }
                }
                .launchIn(viewModelScope)
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, "${e.message}")
            e.printStackTrace()
        }
    }
    /**
     * As with the other calls, a Resource2.Error and any other non-Success state both surface
     * through errorResponse with code 1.
     */
    fun submitCreditCardRegistration(header: Map<String, String>, creditCardRequestModel: CreditCardRequest) {
        try {
            creditCardUseCase.submitCreditCardRegistration.invoke(header,creditCardRequestModel)
                .onEach { resource ->
                    if (resource is Resource2.Success) {
                        UiHelper.logError(resource, "data--")
                        submitRegistrationResponse.value = resource.data
                    } else if (resource is Resource2.Error) {
                        CommonUtils.logError(resource, "data--")
                        errorResponse.value = ErrorResponse(
                            1,
                            "${resource.message}"
                        )
                    } else {
                        errorResponse.value = ErrorResponse(
                            1,
                            "${resource.message}"
                        )
                    }
                }
                .launchIn(viewModelScope)
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, "${e.message}")
            // The stack trace goes to standard error as well as the message to errorResponse, so
            // the failure appears in logcat even when no observer is active.
            e.printStackTrace()
        }
    }
}
