/*
 * Connects a screen for transfers to other banks with OtherBankUseCase. Each public method asks
 * one use-case operation for a flow of Resource2 states, collects that flow in viewModelScope and
 * posts the data of each Success to its own MutableLiveData field. Every other state, and any
 * exception thrown while the flow is being set up, goes to the single shared errorResponse as an
 * ErrorResponse with code 1 and the message text. Callers supply headers and a request object on
 * each call. The methods can be called in any order and repeated, and each call starts a separate
 * collection.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other.view_model

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.OtherBankOptions
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import otherbank.OtherBankUseCase
import app.observers.logError
import app.request.CreditCardRequest
import app.request.TransferRequest
import resource.Resource2
import app.response.ErrorResponse

/**
 * Built by injection with OtherBankUseCase. Because the class extends ViewModel, each flow
 * launched in viewModelScope is cancelled when the view model is cleared.
 */
class OtherBankViewModel @Inject constructor(
    private val otherBankUseCase: OtherBankUseCase
): ViewModel() {

//==============================================================================================================================================
// otherBankLiveData

    val otherBankDoExecuteResult: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData() }
    /**
     * Passes the header map as a mutable copy, so changes the use case makes to it do not reach
     * the caller's map. The other methods here pass the map as given.
     */
    fun otherBankdoExecute(header: Map<String, String>, requestModel : CreditCardRequest){
        // The try covers only the synchronous part: building the flow, attaching onEach and
        // calling launchIn. An exception thrown later, while the launched coroutine collects, is
        // not caught by this block.
        try {
            otherBankUseCase.otherBankDoExecute().execute(header.toMutableMap(), requestModel)
                .onEach {
                    // Collection runs in viewModelScope, whose dispatcher is the main thread, so
                    // assigning value directly is allowed here. Code moved to a background thread
                    // would need postValue instead.
                    when (it) {
                        is Resource2.Success -> {
                            // Logs the whole Resource2, not just its data, under a tag that
                            // several methods share. Log lines from different calls therefore
                            // carry the same label.
                            logError(it, "data viewBeneficiary--")
                            otherBankDoExecuteResult.value = it.data
                        }
                        is Resource2.Error -> {
                            // If the message is null, the string template produces the text
                            // "null", so the posted error reads "null" rather than being empty.
                            errorResponse.value = ErrorResponse(1,"${it.message}")
                        }
                        else -> {
                            // Any state other than Success or Error also ends here and is posted
                            // as an error carrying its message.
                            errorResponse.value = ErrorResponse(1,"${it.message}")
                        }
                    }
                }.launchIn(viewModelScope)
        }catch (e: Exception){
            // Failures from execute or launchIn go to the same errorResponse as flow errors,
            // always with code 1. Observers cannot tell which call failed or at which stage.
            errorResponse.value = ErrorResponse(1,"${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Holds the last CommonProcedureDto from an add-beneficiary call. The lazy delegate creates it
     * on first access, so an observer registered before any call sees no value until a Success
     * arrives.
     */
    val otherBankAddBeneficiaryResult: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData() }
    fun otherBankAddBeneficiaryExe(header: Map<String, String>, requestModel : CreditCardRequest){
        try {
            otherBankUseCase.otherBankAddBeneficiary().execute(header, requestModel)
                .onEach {
                    when (it) {
                        is Resource2.Success -> {
                            logError(it, "data viewBeneficiary--")
                            // A later Success replaces the earlier value, and observers see only
                            // the latest. When two calls overlap, the value is set in whatever
                            // order their flows emit.
                            otherBankAddBeneficiaryResult.value = it.data
                        }
                        is Resource2.Error -> {
                            errorResponse.value = ErrorResponse(1,"${it.message}")
                        }
                        else -> {
                            errorResponse.value = ErrorResponse(1,"${it.message}")
                        }
                    }
                }.launchIn(viewModelScope)
        }catch (e: Exception){
            errorResponse.value = ErrorResponse(1,"${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Same pattern as above, but for the otherBankSrc operation. It has its own result field, so
     * its Success does not touch the other results.
     */
    val otherBankSrcResult: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData() }
    fun otherBankSrc(header: Map<String, String>, requestModel : CreditCardRequest){
        try {
            otherBankUseCase.otherBankSrc().execute(header, requestModel)
                .onEach {
                    when (it) {
                        is Resource2.Success -> {
                            logError(it, "data viewBeneficiary--")
                            otherBankSrcResult.value = it.data
                        }
                        is Resource2.Error -> {
                            errorResponse.value = ErrorResponse(1,"${it.message}")
                        }
                        else -> {
                            errorResponse.value = ErrorResponse(1,"${it.message}")
                        }
                    }
                }.launchIn(viewModelScope)
        }catch (e: Exception){
            errorResponse.value = ErrorResponse(1,"${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Separate result for the branch-level operation. Its errors still go to the shared
     * errorResponse.
     */
    val otherBankBranchSrcResult: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData() }
    fun otherBankBranchSrc(header: Map<String, String>, requestModel : CreditCardRequest){
        try {
            otherBankUseCase.otherBankBranchSrc().execute(header, requestModel)
                .onEach {
                    when (it) {
                        is Resource2.Success -> {
                            logError(it, "data viewBeneficiary--")
                            otherBankBranchSrcResult.value = it.data
                        }
                        is Resource2.Error -> {
                            errorResponse.value = ErrorResponse(1,"${it.message}")
                        }
                        else -> {
                            errorResponse.value = ErrorResponse(1,"${it.message}")
                        }
                    }
                }.launchIn(viewModelScope)
        }catch (e: Exception){
            errorResponse.value = ErrorResponse(1,"${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Posts the use case's response to the delete request. Nothing else in this class is
     * refreshed, so any list shown elsewhere keeps its old content until it is fetched again.
     */
    val beneficiaryDeleteResult: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData() }
    fun beneficiaryDeleteExe(header: Map<String, String>, requestModel : CreditCardRequest){
        try {
            otherBankUseCase.beneficiaryDelete().execute(header, requestModel)
                .onEach {
                    when (it) {
                        is Resource2.Success -> {
                            logError(it, "data viewBeneficiary--")
                            beneficiaryDeleteResult.value = it.data
                        }
                        is Resource2.Error -> {
                            errorResponse.value = ErrorResponse(1,"${it.message}")
                        }
                        else -> {
                            errorResponse.value = ErrorResponse(1,"${it.message}")
                        }
                    }
                }.launchIn(viewModelScope)
        }catch (e: Exception){
            errorResponse.value = ErrorResponse(1,"${e.message}")
            e.printStackTrace()
        }
    }


    /**
     * Unlike the methods above, this result holds a single OtherBankOptions rather than a
     * CommonProcedureDto. The request type is still CreditCardRequest.
     */
    val bankAcLengthResult: MutableLiveData<OtherBankOptions> by lazy { MutableLiveData() }
    /**
     * Collection of this flow runs alone, with no link to any other call here. A screen that needs
     * this value before another request must wait for bankAcLengthResult to emit.
     */
    fun getBankAcLenth(header: Map<String, String>, requestModel : CreditCardRequest){
        try {
            otherBankUseCase.bankAcLength().execute(header, requestModel)
                .onEach {
                    when (it) {
                        is Resource2.Success -> {
                            logError(it, "data viewBeneficiary--")
                            bankAcLengthResult.value = it.data
                        }
                        is Resource2.Error -> {
                            errorResponse.value = ErrorResponse(1,"${it.message}")
                        }
                        else -> {
                            errorResponse.value = ErrorResponse(1,"${it.message}")
                        }
                    }
                }.launchIn(viewModelScope)
        }catch (e: Exception){
            errorResponse.value = ErrorResponse(1,"${e.message}")
            e.printStackTrace()
        }
    }



//==============================================================================================================================================
// listLiveData
    val errorResponse: MutableLiveData<ErrorResponse> by lazy { MutableLiveData() }

    /**
     * Every method in this class writes to the one errorResponse declared just before this field.
     * A failure in one call overwrites the error left by another.
     */
    val otherBankSrcListResult: MutableLiveData<List<OtherBankOptions>> by lazy { MutableLiveData() }
    fun otherBankSrcList(header: Map<String, String>, requestModel : CreditCardRequest){
        try {
            otherBankUseCase.otherBankSrcList().execute(header, requestModel)
                .onEach {
                    when (it) {
                        is Resource2.Success -> {
                            logError(it, "viewBeneficiary list--")
                            // The list is posted exactly as emitted. An empty list still counts as
                            // Success and reaches observers of this field, not errorResponse.
                            otherBankSrcListResult.value = it.data
                        }
                        is Resource2.Error -> {
                            errorResponse.value = ErrorResponse(1,"${it.message}")
                        }
                        else -> {
                            errorResponse.value = ErrorResponse(1,"${it.message}")
                        }
                    }
                }.launchIn(viewModelScope)
        }catch (e: Exception){
            errorResponse.value = ErrorResponse(1,"${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * List form of the branch operation, kept apart from otherBankBranchSrcResult. The two fields
     * can hold results from different requests at the same time.
     */
    val otherBankBranchSrcListResult: MutableLiveData<List<OtherBankOptions>> by lazy { MutableLiveData() }
    fun otherBankBranchSrcList(header: Map<String, String>, requestModel : CreditCardRequest){
        try {
            otherBankUseCase.otherBankBranchSrcList().execute(header, requestModel)
                .onEach {
                    when (it) {
                        is Resource2.Success -> {
                            logError(it, "viewBeneficiary list--")
                            otherBankBranchSrcListResult.value = it.data
                        }
                        is Resource2.Error -> {
                            errorResponse.value = ErrorResponse(1,"${it.message}")
                        }
                        else -> {
                            errorResponse.value = ErrorResponse(1,"${it.message}")
                        }
                    }
                }.launchIn(viewModelScope)
        }catch (e: Exception){
            errorResponse.value = ErrorResponse(1,"${e.message}")
            e.printStackTrace()
        }
    }

    val destinationAccountListTransResult2: MutableLiveData<List<OtherBankOptions>> by lazy { MutableLiveData() }
    /**
     * Takes a TransferRequest instead of a CreditCardRequest. This field is separate from
     * destinationAccountListResult below, so the two operations never overwrite each other's list.
     */
    fun destinationAccountListTrans(header: Map<String, String>, requestModel : TransferRequest){
        try {
            otherBankUseCase.destinationAccountListTrans().execute(header, requestModel)
                .onEach {
                    when (it) {
                        is Resource2.Success -> {
                            logError(it, "viewBeneficiary list--")
                            destinationAccountListTransResult2.value = it.data
                        }
                        is Resource2.Error -> {
                            errorResponse.value = ErrorResponse(1,"${it.message}")
                        }
                        else -> {
                            errorResponse.value = ErrorResponse(1,"${it.message}")
                        }
                    }
                }.launchIn(viewModelScope)
        }catch (e: Exception){
            errorResponse.value = ErrorResponse(1,"${e.message}")
            e.printStackTrace()
        }
    }

    val destinationAccountListResult: MutableLiveData<List<OtherBankOptions>> by lazy { MutableLiveData() }
    /**
     * Same flow handling as destinationAccountListTrans, but it calls a different use-case
     * operation and posts to destinationAccountListResult.
     */
    fun destinationAccountList(header: Map<String, String>, requestModel : TransferRequest){
        try {
            otherBankUseCase.destinationAccountList().execute(header, requestModel)
                .onEach {
                    // This use case emits Resource2 rather than Resource2, so the branches match
                    // Resource2 states. Logging here calls Log.e directly with the data's string
                    // form, so null data is logged as "null".
                    when (it) {
                        is Resource2.Success -> {
                            Log.e("viewBeneficiary list--", "${it.data}")
                            destinationAccountListResult.value = it.data
                        }
                        is Resource2.Error -> {
                            errorResponse.value = ErrorResponse(1,"${it.message}")
                        }
                        else -> {
                            errorResponse.value = ErrorResponse(1,"${it.message}")
                        }
                    }
                }.launchIn(viewModelScope)
        }catch (e: Exception){
            errorResponse.value = ErrorResponse(1,"${e.message}")
            e.printStackTrace()
        }
    }

    val destinationAccountResult: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData() }
    /**
     * Posts a single CommonProcedureDto from the TransferRequest-based destinationAccount
     * operation, where the list methods above post a List.
     */
    fun destinationAccount(header: Map<String, String>, requestModel : TransferRequest){
        try {
            otherBankUseCase.destinationAccount().execute(header, requestModel)
                .onEach {
                    when (it) {
                        is Resource2.Success -> {
                            // The data is logged before it is posted, so a null payload is both
                            // logged and assigned to destinationAccountResult.
                            Log.e("data viewBeneficiary--", "${it.data}")
                            destinationAccountResult.value = it.data
                        }
                        is Resource2.Error -> {
                            errorResponse.value = ErrorResponse(1,"${it.message}")
                        }
                        else -> {
                            errorResponse.value = ErrorResponse(1,"${it.message}")
                        }
                    }
                }.launchIn(viewModelScope)
        }catch (e: Exception){
            // A setup failure here is reported the same way as in every other method, with no sign
            // that it came from destinationAccount.
            errorResponse.value = ErrorResponse(1,"${e.message}")
            e.printStackTrace()
        }
    }


}
