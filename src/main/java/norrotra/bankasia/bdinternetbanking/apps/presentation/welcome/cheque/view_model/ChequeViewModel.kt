/*
 * Exposes cheque-related server operations to the UI as LiveData. Each public method takes request
 * headers and a TransferRequest, gets the matching operation from ChequeUseCase, and collects the
 * flow of Resource2 states it returns in viewModelScope. A Loading state raises loadingState. A
 * Success posts the payload to that operation's own LiveData and clears loadingState. An Error
 * posts an ErrorResponse with code 1 to the shared errorResponse and clears loadingState. Result
 * fields are only filled after their method has been called and its flow has emitted, and
 * errorResponse and loadingState are written by every operation.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.cheque.usecase.ChequeUseCase
import app.observers.printLog
import app.observers.logError
import app.observers.postBoolean
import app.request.ChequeStatus2
import app.request.TransferRequest
import app.response.ErrorResponse

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ChequeResponseDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto

import state.LoadingState

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import javax.inject.Inject

import resource.Resource2

class ChequeViewModel @Inject constructor(
    private val chequeUseCase: ChequeUseCase,
) : ViewModel() {
    /**
     * Each field is created on first access through lazy, so observers and the posting methods
     * share one instance whichever touches it first. This one receives the payload from
     * chequeSourceAccount.
     */
    val sourceAccount by lazy { MutableLiveData<CommonProcedureDto>() }
    /**
     * Receives chequeBookRequest's payload. Kotlin lets this property share its name with the
     * method below because one is a property and the other a function.
     */
    val chequeBookRequest by lazy { MutableLiveData<CommonProcedureDto>() }
    val statusSearch by lazy { MutableLiveData<CommonProcedureDto>() }
    val leafs by lazy { MutableLiveData<CommonProcedureDto>() }
    val positivePay by lazy { MutableLiveData<CommonProcedureDto>() }
    val stopCheque by lazy { MutableLiveData<CommonProcedureDto>() }
    /**
     * Written only by chequeSoureceAccountList. The list fields receive whatever the use case's
     * Success carries, including an empty list, without filtering.
     */
    val sourceAccountList by lazy { MutableLiveData<List<SourceAccountListDto>>() }
    val inqueryTypes by lazy { MutableLiveData<List<ChequeResponseDto>>() }
    /**
     * Its element type comes from the app.request package rather than the DTO package used by the
     * other list fields.
     */
    val  statusSearchList by lazy { MutableLiveData<List<ChequeStatus2>>() }
    val  leafsList by lazy { MutableLiveData<List<ChequeResponseDto>>() }
    val  leaveReason by lazy { MutableLiveData<List<ChequeResponseDto>>() }
    /**
     * One error sink for all operations. Every ErrorResponse posted here uses code 1, so an
     * observer cannot tell from the code which call failed, only from the message text.
     */
    val errorResponse by lazy { MutableLiveData<ErrorResponse>() }
    /**
     * Shared by every request as well. A running call posts true here while loading and false
     * when its result arrives.
     */
    val loadingState by lazy { MutableLiveData<LoadingState>() }


    /**
     * Starts a cheque book request and returns at once; the outcome arrives later through
     * chequeBookRequest, errorResponse and loadingState. The Job returned by launchIn is not kept.
     * Calling this again therefore starts a second, independent collection, and nothing cancels
     * the earlier one until viewModelScope is cleared.
     */
    fun chequeBookRequest(header: Map<String, String>, accountRequestModel: TransferRequest) {
        try {
            // The accessor returns a callable that is invoked with the headers and request to get
            // the flow. The try covers only building the flow and calling launchIn. An exception
            // thrown later, inside the running collection, happens in the launched coroutine and
            // does not reach the catch below.
            chequeUseCase.chequeBookRequestUseCase()(header, accountRequestModel)
                .onEach { resource ->
                    when (resource) {
                        is Resource2.Success -> {
                            resource.printLog("data----")
                            // postValue is used rather than setValue because this block is not
                            // guaranteed to run on the main thread. If two values are posted
                            // before the main thread handles them, observers receive only the last
                            // one.
                            chequeBookRequest.postValue(resource.data)
                            false.postBoolean(loadingState)
                        }

                        is Resource2.Error -> {
                            resource.logError("error-----")
                            // Calling toString() on a nullable message yields the text "null" when
                            // there is no message, so the posted ErrorResponse always carries a
                            // non-null string.
                            errorResponse.postValue(
                                ErrorResponse(
                                    1,
                                    resource.message.toString()
                                )
                            )
                            // The flag is cleared on Error as well as on Success. Without this,
                            // the UI would be left showing a loading state after a failed call.
                            false.postBoolean(loadingState)
                        }

                        is Resource2.Loading -> {
                            resource.logError("loading-----")
                            // The flag is shared, so with overlapping calls it reflects whichever
                            // flow emitted last. Example: call A emits Loading (true), then call B
                            // emits Success (false), and the flag reads false while A is still
                            // running.
                            true.postBoolean(loadingState)
                        }
                    }
                }
                .launchIn(viewModelScope)

        } catch (e: Exception) {
            // Reached only when getting or launching the flow throws synchronously. Unlike the
            // Error branch, this path does not touch loadingState. A message-less exception
            // produces the text "null" through the string template.
            errorResponse.postValue(
                ErrorResponse(
                    1,
                    "${e.message}"
                )
            )
            e.printStackTrace()
        }
    }

    /**
     * Fetches the inquiry types into inqueryTypes. The flow handling matches chequeBookRequest,
     * except that no branch here calls the logging helpers.
     */
    fun chequeInqueryTypes(header: Map<String, String>, accountRequestModel: TransferRequest) {
        try {
            chequeUseCase.chequeInqueryTypesUseCase()(header, accountRequestModel)
                .onEach { resource ->
                    when (resource) {
                        is Resource2.Success -> {

                            // The list is posted unchanged, so any sorting or filtering is left to
                            // the observer.
                            inqueryTypes.postValue(resource.data)
                            false.postBoolean(loadingState)
                        }

                        is Resource2.Error -> {

                            errorResponse.postValue(
                                ErrorResponse(
                                    1,
                                    resource.message.toString()
                                )
                            )
                            false.postBoolean(loadingState)
                        }

                        is Resource2.Loading -> {
                            true.postBoolean(loadingState)
                        }
                    }
                }
                .launchIn(viewModelScope)

        } catch (e: Exception) {
            errorResponse.postValue(
                ErrorResponse(
                    1,
                    "${e.message}"
                )
            )
            e.printStackTrace()
        }
    }

    /**
     * The single CommonProcedureDto result goes to leafs. The list form of the leaf data is
     * fetched separately by chequeLeafsList.
     */
    fun chequeLeafs(header: Map<String, String>, accountRequestModel: TransferRequest) {
        try {
            chequeUseCase.chequeLeafsUseCase()(header, accountRequestModel)
                .onEach { resource ->
                    when (resource) {
                        is Resource2.Success -> {
                            // printLog and logError only produce log output in these branches; the
                            // LiveData posts that follow are what observers see.
                            resource.printLog("data----")
                            leafs.postValue(resource.data)
                            false.postBoolean(loadingState)
                        }

                        is Resource2.Error -> {
                            resource.logError("error-----")
                            errorResponse.postValue(
                                ErrorResponse(
                                    1,
                                    resource.message.toString()
                                )
                            )
                            false.postBoolean(loadingState)
                        }

                        is Resource2.Loading -> {
                            resource.logError("loading-----")
                            true.postBoolean(loadingState)
                        }
                    }
                }
                .launchIn(viewModelScope)

        } catch (e: Exception) {
            errorResponse.postValue(
                ErrorResponse(
                    1,
                    "${e.message}"
                )
            )
            e.printStackTrace()
        }
    }

    /**
     * Follows the same pattern as chequeLeafs, but the Success payload is a list of
     * ChequeResponseDto and is written to leafsList.
     */
    fun chequeLeafsList(header: Map<String, String>, accountRequestModel: TransferRequest) {
        try {
            chequeUseCase.chequeLeafsListUseCase()(header, accountRequestModel)
                .onEach { resource ->
                    when (resource) {
                        is Resource2.Success -> {

                            leafsList.postValue(resource.data)
                            false.postBoolean(loadingState)
                        }

                        is Resource2.Error -> {

                            errorResponse.postValue(
                                ErrorResponse(
                                    1,
                                    resource.message.toString()
                                )
                            )
                            false.postBoolean(loadingState)
                        }

                        is Resource2.Loading -> {
                            true.postBoolean(loadingState)
                        }
                    }
                }
                .launchIn(viewModelScope)

        } catch (e: Exception) {
            errorResponse.postValue(
                ErrorResponse(
                    1,
                    "${e.message}"
                )
            )
            e.printStackTrace()
        }
    }

    /**
     * Writes leaveReason on Success. No other method writes that field, so it stays empty until
     * this call's flow succeeds.
     */
    fun chequeLeaveReason(header: Map<String, String>, accountRequestModel: TransferRequest) {
        try {
            chequeUseCase.chequeLeaveReasonUseCase()(header, accountRequestModel)
                .onEach { resource ->
                    when (resource) {
                        is Resource2.Success -> {
                            leaveReason.postValue(resource.data)
                            false.postBoolean(loadingState)
                        }

                        is Resource2.Error -> {

                            // Error handling is identical to the other methods: code 1 and the
                            // resource message, so this failure cannot be told apart from any
                            // other by its code.
                            errorResponse.postValue(
                                ErrorResponse(
                                    1,
                                    resource.message.toString()
                                )
                            )
                            false.postBoolean(loadingState)
                        }

                        is Resource2.Loading -> {
                            true.postBoolean(loadingState)
                        }
                    }
                }
                .launchIn(viewModelScope)

        } catch (e: Exception) {
            errorResponse.postValue(
                ErrorResponse(
                    1,
                    "${e.message}"
                )
            )
            e.printStackTrace()
        }
    }

    /**
     * Posts a single CommonProcedureDto to sourceAccount. The list variant,
     * chequeSoureceAccountList below, writes sourceAccountList instead, so the two calls do not
     * overwrite each other's results.
     */
    fun chequeSourceAccount(header: Map<String, String>, accountRequestModel: TransferRequest) {
        try {
            chequeUseCase.chequeSourceAccountUseCase()(header, accountRequestModel)
                .onEach { resource ->
                    when (resource) {
                        is Resource2.Success -> {
                            resource.printLog("data----")
                            sourceAccount.postValue(resource.data)
                            false.postBoolean(loadingState)
                        }

                        is Resource2.Error -> {
                            resource.logError("error-----")
                            errorResponse.postValue(
                                ErrorResponse(
                                    1,
                                    resource.message.toString()
                                )
                            )
                            false.postBoolean(loadingState)
                        }

                        is Resource2.Loading -> {
                            resource.logError("loading-----")
                            true.postBoolean(loadingState)
                        }
                    }
                }
                .launchIn(viewModelScope)

        } catch (e: Exception) {
            errorResponse.postValue(
                ErrorResponse(
                    1,
                    "${e.message}"
                )
            )
            e.printStackTrace()
        }
    }


    /**
     * Calls chequeSourceAccountListUseCase and posts its list of SourceAccountListDto to
     * sourceAccountList. It shares errorResponse and loadingState with the other calls.
     */
    fun chequeSoureceAccountList(header: Map<String, String>, accountRequestModel: TransferRequest){
        try {
            chequeUseCase.chequeSourceAccountListUseCase()(header, accountRequestModel)
                .onEach { resource ->
                    when (resource) {
                        is Resource2.Success -> {

                            sourceAccountList.postValue(resource.data)
                            false.postBoolean(loadingState)
                        }

                        is Resource2.Error -> {

                            errorResponse.postValue(
                                ErrorResponse(
                                    1,
                                    resource.message.toString()
                                )
                            )
                            false.postBoolean(loadingState)
                        }

                        is Resource2.Loading -> {
                            true.postBoolean(loadingState)
                        }
                    }
                }
                .launchIn(viewModelScope)

        } catch (e: Exception) {
            errorResponse.postValue(
                ErrorResponse(
                    1,
                    "${e.message}"
                )
            )
            e.printStackTrace()
        }
    }

    /**
     * The status search result comes back as one CommonProcedureDto in statusSearch. The list of
     * ChequeStatus2 entries is obtained separately through chequeStatusSearchList.
     */
    fun chequeStatusSearch(header: Map<String, String>, accountRequestModel: TransferRequest) {
        try {
            chequeUseCase.chequeStatusSearchUseCase()(header, accountRequestModel)
                .onEach { resource ->
                    when (resource) {
                        is Resource2.Success -> {
                            resource.printLog("data----")
                            statusSearch.postValue(resource.data)
                            false.postBoolean(loadingState)
                        }

                        is Resource2.Error -> {
                            resource.logError("error-----")
                            errorResponse.postValue(
                                ErrorResponse(
                                    1,
                                    resource.message.toString()
                                )
                            )
                            false.postBoolean(loadingState)
                        }

                        is Resource2.Loading -> {
                            resource.logError("loading-----")
                            true.postBoolean(loadingState)
                        }
                    }
                }
                .launchIn(viewModelScope)

        } catch (e: Exception) {
            errorResponse.postValue(
                ErrorResponse(
                    1,
                    "${e.message}"
                )
            )
            e.printStackTrace()
        }
    }

    /**
     * Writes statusSearchList, the only field whose element type comes from the request package.
     * Loading, Success and Error are handled the same way as in the other list methods.
     */
    fun chequeStatusSearchList(header: Map<String, String>, accountRequestModel: TransferRequest) {
        try {
            chequeUseCase.chequeStatusSearchListUseCase()(header, accountRequestModel)
                .onEach { resource ->
                    when (resource) {
                        is Resource2.Success -> {

                            statusSearchList.postValue(resource.data)
                            false.postBoolean(loadingState)
                        }

                        is Resource2.Error -> {

                            errorResponse.postValue(
                                ErrorResponse(
                                    1,
                                    resource.message.toString()
                                )
                            )
                            false.postBoolean(loadingState)
                        }

                        is Resource2.Loading -> {
                            true.postBoolean(loadingState)
                        }
                    }
                }
                .launchIn(viewModelScope)

        } catch (e: Exception) {
            errorResponse.postValue(
                ErrorResponse(
                    1,
                    "${e.message}"
                )
            )
            e.printStackTrace()
        }
    }


    /**
     * Sends a positive pay request; the result goes to positivePay. The Success branch logs the
     * resource before posting it and then clears loadingState.
     */
    fun positivePayRequest(header: Map<String, String>, accountRequestModel: TransferRequest) {
        try {
            chequeUseCase.positivePayRequestUseCase()(header, accountRequestModel)
                .onEach { resource ->
                    when (resource) {
                        is Resource2.Success -> {
                            resource.printLog("data----")
                            positivePay.postValue(resource.data)
                            false.postBoolean(loadingState)
                        }

                        is Resource2.Error -> {
                            resource.logError("error-----")
                            errorResponse.postValue(
                                ErrorResponse(
                                    1,
                                    resource.message.toString()
                                )
                            )
                            false.postBoolean(loadingState)
                        }

                        is Resource2.Loading -> {
                            resource.logError("loading-----")
                            true.postBoolean(loadingState)
                        }
                    }
                }
                .launchIn(viewModelScope)

        } catch (e: Exception) {
            errorResponse.postValue(
                ErrorResponse(
                    1,
                    "${e.message}"
                )
            )
            e.printStackTrace()
        }
    }

    /**
     * Runs the stop-cheque operation through stopChequeUseCase and posts the result to stopCheque.
     */
    fun stopChequeExe(header: Map<String, String>, accountRequestModel: TransferRequest) {
        try {
            // This collection is tied to viewModelScope, so it is cancelled when the ViewModel is
            // cleared, and any later emissions are not posted.
            chequeUseCase.stopChequeUseCase()(header, accountRequestModel)
                .onEach { resource ->
                    when (resource) {
                        is Resource2.Success -> {
                            resource.printLog("data----")
                            stopCheque.postValue(resource.data)
                            false.postBoolean(loadingState)
                        }

                        is Resource2.Error -> {
                            resource.logError("error-----")
                            errorResponse.postValue(
                                ErrorResponse(
                                    1,
                                    resource.message.toString()
                                )
                            )
                            false.postBoolean(loadingState)
                        }

                        is Resource2.Loading -> {
                            resource.logError("loading-----")
                            true.postBoolean(loadingState)
                        }
                    }
                }
                .launchIn(viewModelScope)

        } catch (e: Exception) {
            // The message is posted for the UI first. The stack trace is then written by
            // printStackTrace, which prints to the standard error stream.
            errorResponse.postValue(
                ErrorResponse(
                    1,
                    "${e.message}"
                )
            )
            e.printStackTrace()
        }
    }
}
