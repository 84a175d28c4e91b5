/*
 * Exposes an injected use case's own-bank fund transfer, standing instruction and beneficiary
 * operations to the UI as LiveData. Each public method gets one operation from the use case, runs
 * it with the caller's header map and request, and collects the returned flow in viewModelScope.
 * Success data goes to a result LiveData, and errors go to the shared errorResponse. Several
 * methods write into the same holder, so an observer sees only whichever call emitted last. Call
 * the methods from the main thread, because the catch blocks set LiveData values directly on the
 * calling thread.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.own.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OwnBankViewBeneficiaryDto
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.request.FundTransferRequest
import resource.Resource2 as Resource
import app.response.ErrorResponse
import ownbank.OwnBankUseCase
import javax.inject.Inject

/**
 * The use case is supplied through the javax.inject constructor. Every method asks it for a new
 * operation on each call, and the LiveData fields are the only state kept between calls.
 */
class OwnBankViewModel @Inject constructor(private val fundTransferOwnBankUseCase: OwnBankUseCase) :
    ViewModel() {
    // OwnBank LiveData
    val executeLiveData: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
    /**
     * Each holder is created on first access through lazy, so a holder that nothing reads or
     * writes is never built. addBeneficiary is the only writer of this one.
     */
    val addBeneficiaryLiveData: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
    /**
     * Both viewBeneficiary and viewBeneficiaryAll write here, so the value observed comes from
     * whichever of the two emitted last.
     */
    val viewBeneficiaryLiveData: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
    val expireDateLiveData: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
    /**
     * instructionsViewList, viewBeneficiaryList and viewBeneficiaryListAll all write here. Each
     * emission replaces the previous list wholesale, and an empty list from the use case is posted
     * as it is.
     */
    val beneficiaryListLiveData: MutableLiveData<List<OwnBankViewBeneficiaryDto>> by lazy { MutableLiveData<List<OwnBankViewBeneficiaryDto>>() }
    /**
     * This is the single error channel for every method. Use-case errors arrive here from the
     * flows, and exceptions thrown while a flow is being built arrive here wrapped with code 1 by
     * the catch blocks.
     */
    val errorResponse: MutableLiveData<ErrorResponse> by lazy { MutableLiveData<ErrorResponse>() }
    val instructionFrequencyListLiveData: MutableLiveData<List<OwnBankViewBeneficiaryDto>> by lazy { MutableLiveData<List<OwnBankViewBeneficiaryDto>>() }
    /**
     * Only numberofInstructions fills this holder. It runs the same use-case operation as
     * instructionFrequencyList but keeps its result apart from instructionFrequencyListLiveData.
     */
    val numberOfInstructionsLiveData: MutableLiveData<List<OwnBankViewBeneficiaryDto>> by lazy { MutableLiveData<List<OwnBankViewBeneficiaryDto>>() }

    /**
     * Starts the add-beneficiary call and returns at once; the outcome shows up later in
     * addBeneficiaryLiveData or errorResponse. Calling it twice starts two independent
     * collections, and neither cancels the other.
     */
    fun addBeneficiary(header: Map<String, String>, fundTransferOwnBankRequest: FundTransferRequest) {
        // The try covers only building and launching the flow. launchIn returns its Job
        // immediately, so an exception thrown later during collection is raised inside the
        // coroutine and never reaches this catch.
        try {
            // Collection runs in viewModelScope, whose main dispatcher lets onEach set LiveData
            // values directly. The scope also cancels the collection when the view model is
            // cleared.
            fundTransferOwnBankUseCase.addBeneficiary()
                .execute(header, fundTransferOwnBankRequest).onEach { result ->
                    when (result) {
                        is Resource.Success -> {
                            // Success data is posted unchanged. Any Resource state other than
                            // Success or Error falls to the empty else branch and leaves every
                            // LiveData untouched.
                            addBeneficiaryLiveData.value = result.data
                        }
                        is Resource.Error -> {
                            errorResponse.value = result.error
                        }
                        else -> {}
                    }
                }.launchIn(viewModelScope)
        } catch (exception: Exception) {
            // exception.message may be null, and toString then yields the text "null". The message
            // string passed to ErrorResponse is therefore never null.
            errorResponse.value = ErrorResponse(
                1,
                exception.message.toString()
            )
            // The stack trace is printed after the error is posted. The exception is not rethrown,
            // so the caller sees only the errorResponse update.
            exception.printStackTrace()
        }
    }

    /**
     * This follows the addBeneficiary pattern, with success going to expireDateLiveData.
     */
    fun expireDate(header: Map<String, String>, fundTransferOwnBankRequest: FundTransferRequest) {
        try {
            fundTransferOwnBankUseCase.expireDate().execute(header, fundTransferOwnBankRequest)
                .onEach { result ->
                    when (result) {
                        is Resource.Success -> {
                            expireDateLiveData.value = result.data
                        }
                        is Resource.Error -> {
                            errorResponse.value = result.error
                        }
                        else -> {}
                    }
                }.launchIn(viewModelScope)
        } catch (exception: Exception) {
            errorResponse.value = ErrorResponse(
                1,
                exception.message.toString()
            )
            exception.printStackTrace()
        }
    }

    /**
     * The transfer result goes to executeLiveData. standingInstructionExecute and
     * standingInstructionRequestInfo write to the same holder, so one observer cannot tell from
     * the holder which of the three produced a value.
     */
    fun fundTransferExecute(header: Map<String, String>, fundTransferOwnBankRequest: FundTransferRequest) {
        try {
            fundTransferOwnBankUseCase.fundTransferExecute()
                .execute(header, fundTransferOwnBankRequest).onEach { result ->
                    when (result) {
                        is Resource.Success -> {
                            executeLiveData.value = result.data
                        }
                        is Resource.Error -> {
                            errorResponse.value = result.error
                        }
                        else -> {}
                    }
                }.launchIn(viewModelScope)
        } catch (exception: Exception) {
            errorResponse.value = ErrorResponse(
                1,
                exception.message.toString()
            )
            exception.printStackTrace()
        }
    }

    /**
     * Success goes to instructionFrequencyListLiveData. numberofInstructions runs this same
     * use-case operation but sends its result to a different holder.
     */
    fun instructionFrequencyList(
        header: Map<String, String>,
        fundTransferOwnBankRequest: FundTransferRequest
    ) {
        try {
            fundTransferOwnBankUseCase.instructionFrequencyList()
                .execute(header, fundTransferOwnBankRequest).onEach { result ->
                    when (result) {
                        is Resource.Success -> {
                            instructionFrequencyListLiveData.value = result.data
                        }
                        is Resource.Error -> {
                            errorResponse.value = result.error
                        }
                        else -> {}
                    }
                }.launchIn(viewModelScope)
        } catch (exception: Exception) {
            errorResponse.value = ErrorResponse(
                1,
                exception.message.toString()
            )
            exception.printStackTrace()
        }
    }

    /**
     * The result lands in beneficiaryListLiveData, the same holder that viewBeneficiaryList and
     * viewBeneficiaryListAll fill. Running them together means the last emission wins.
     */
    fun instructionsViewList(header: Map<String, String>, fundTransferOwnBankRequest: FundTransferRequest) {
        try {
            fundTransferOwnBankUseCase.instructionsViewList().execute(header, fundTransferOwnBankRequest)
                .onEach { result ->
                    when (result) {
                        is Resource.Success -> {
                            beneficiaryListLiveData.value = result.data
                        }
                        is Resource.Error -> {
                            errorResponse.value = result.error
                        }
                        else -> {}
                    }
                }.launchIn(viewModelScope)
        } catch (exception: Exception) {
            errorResponse.value = ErrorResponse(
                1,
                exception.message.toString()
            )
            exception.printStackTrace()
        }
    }

    fun numberofInstructions(header: Map<String, String>, fundTransferOwnBankRequest: FundTransferRequest) {
        try {
            // Only the destination differs from instructionFrequencyList. Both can therefore run
            // with different requests without overwriting each other's results.
            fundTransferOwnBankUseCase.instructionFrequencyList().execute(header, fundTransferOwnBankRequest)
                .onEach { result ->
                    when (result) {
                        is Resource.Success -> {
                            numberOfInstructionsLiveData.value = result.data
                        }
                        is Resource.Error -> {
                            errorResponse.value = result.error
                        }
                        else -> {}
                    }
                }.launchIn(viewModelScope)
        } catch (exception: Exception) {
            errorResponse.value = ErrorResponse(
                1,
                exception.message.toString()
            )
            exception.printStackTrace()
        }
    }

    fun standingInstructionExecute(
        header: Map<String, String>,
        fundTransferOwnBankRequest: FundTransferRequest
    ) {
        try {
            fundTransferOwnBankUseCase.standingInstructionExecute()
                .execute(header, fundTransferOwnBankRequest).onEach { result ->
                    when (result) {
                        is Resource.Success -> {
                            // The standing instruction result overwrites any fund transfer result
                            // already held in executeLiveData.
                            executeLiveData.value = result.data
                        }
                        is Resource.Error -> {
                            errorResponse.value = result.error
                        }
                        else -> {}
                    }
                }.launchIn(viewModelScope)
        } catch (exception: Exception) {
            errorResponse.value = ErrorResponse(
                1,
                exception.message.toString()
            )
            exception.printStackTrace()
        }
    }

    fun standingInstructionRequestInfo(
        header: Map<String, String>,
        fundTransferOwnBankRequest: FundTransferRequest
    ) {
        try {
            fundTransferOwnBankUseCase.standingInstructionRequestInfo()
                .execute(header, fundTransferOwnBankRequest).onEach { result ->
                    when (result) {
                        is Resource.Success -> {
                            // The request-info result is also posted into executeLiveData, so it
                            // replaces any earlier execute result an observer may still be
                            // showing.
                            executeLiveData.value = result.data
                        }
                        is Resource.Error -> {
                            errorResponse.value = result.error
                        }
                        else -> {}
                    }
                }.launchIn(viewModelScope)
        } catch (exception: Exception) {
            errorResponse.value = ErrorResponse(
                1,
                exception.message.toString()
            )
            exception.printStackTrace()
        }
    }

    fun viewBeneficiary(
        header: Map<String, String>,
        fundTransferOwnBankRequest: FundTransferRequest
    ) {
        try {
            fundTransferOwnBankUseCase.viewBeneficiary()
                .execute(header, fundTransferOwnBankRequest).onEach { result ->
                    when (result) {
                        is Resource.Success -> {
                            // Success sets viewBeneficiaryLiveData to the single
                            // CommonProcedureDto returned by this operation.
                            viewBeneficiaryLiveData.value = result.data
                        }
                        is Resource.Error -> {
                            errorResponse.value = result.error
                        }
                        else -> {}
                    }
                }.launchIn(viewModelScope)
        } catch (exception: Exception) {
            errorResponse.value = ErrorResponse(
                1,
                exception.message.toString()
            )
            exception.printStackTrace()
        }
    }

    fun viewBeneficiaryAll(
        header: Map<String, String>,
        fundTransferOwnBankRequest: FundTransferRequest
    ) {
        try {
            fundTransferOwnBankUseCase.viewBeneficiaryAll()
                .execute(header, fundTransferOwnBankRequest).onEach { result ->
                    when (result) {
                        is Resource.Success -> {
                            // The "all" variant posts into the same viewBeneficiaryLiveData as
                            // viewBeneficiary, replacing whatever that call left there.
                            viewBeneficiaryLiveData.value = result.data
                        }
                        is Resource.Error -> {
                            errorResponse.value = result.error
                        }
                        else -> {}
                    }
                }.launchIn(viewModelScope)
        } catch (exception: Exception) {
            errorResponse.value = ErrorResponse(
                1,
                exception.message.toString()
            )
            exception.printStackTrace()
        }
    }

    fun viewBeneficiaryList(
        header: Map<String, String>,
        fundTransferOwnBankRequest: FundTransferRequest
    ) {
        try {
            fundTransferOwnBankUseCase.viewBeneficiaryList()
                .execute(header, fundTransferOwnBankRequest).onEach { result ->
                    when (result) {
                        is Resource.Success -> {
                            // The list is posted as-is to beneficiaryListLiveData, replacing any
                            // list from instructionsViewList or viewBeneficiaryListAll.
                            beneficiaryListLiveData.value = result.data
                        }
                        is Resource.Error -> {
                            errorResponse.value = result.error
                        }
                        else -> {}
                    }
                }.launchIn(viewModelScope)
        } catch (exception: Exception) {
            errorResponse.value = ErrorResponse(
                1,
                exception.message.toString()
            )
            exception.printStackTrace()
        }
    }

    fun viewBeneficiaryListAll(
        header: Map<String, String>,
        fundTransferOwnBankRequest: FundTransferRequest
    ) {
        try {
            fundTransferOwnBankUseCase.viewBeneficiaryListAll()
                .execute(header, fundTransferOwnBankRequest).onEach { result ->
                    when (result) {
                        is Resource.Success -> {
                            // This is the third writer of beneficiaryListLiveData. Observers get
                            // no marker of which method produced a list, so callers must keep
                            // track of which request they sent.
                            beneficiaryListLiveData.value = result.data
                        }
                        is Resource.Error -> {
                            // As in every method, the error is posted without clearing the result
                            // holder, so the last successful value stays visible next to the new
                            // error.
                            errorResponse.value = result.error
                        }
                        else -> {}
                    }
                }.launchIn(viewModelScope)
        } catch (exception: Exception) {
            errorResponse.value = ErrorResponse(
                1,
                exception.message.toString()
            )
            exception.printStackTrace()
        }
    }
}
