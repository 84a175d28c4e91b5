/*
 * Passes MFS beneficiary, history and transfer requests from a screen to MfsUseCase and exposes
 * the results as LiveData. Each public method follows the same pattern. It asks one use-case
 * executor for a Flow of Resource2 states, passing the header map and MfsRequest through
 * unchanged, then collects that flow in viewModelScope. A Success state's data goes to the
 * LiveData for that operation. Any other state becomes an ErrorResponse with code 1 on the
 * errorResponse LiveData that every operation shares. Methods can be called in any order and
 * repeatedly, and each call starts its own collection.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.helpers.CommonUtils
import mfs.MfsUseCase
import app.observers.UiHelper
import app.request.MfsRequest
import app.response.ErrorResponse
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MfsBeneficiaryResponse
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.TorvaLinResponse
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject
import resource.Resource2 as Resource

/**
 * Hilt supplies MfsUseCase. Collections launched here use viewModelScope, so they are cancelled
 * when the ViewModel is cleared.
 */
@HiltViewModel
class TorvaLinModel @Inject constructor(
    private val mfsUseCase: MfsUseCase
) : ViewModel() {

    /**
     * Each LiveData is created lazily on first access. An observer that subscribes before any
     * request gets the same instance the request later writes to. It holds only the latest value
     * and replays it to observers that attach afterwards.
     */
    val addBeneficiary by lazy { MutableLiveData<CommonProcedureDto>() }
    val beneficiaryInfo by lazy { MutableLiveData<MfsBeneficiaryResponse>() }
    val transHistoryList by lazy { MutableLiveData<List<TorvaLinResponse>>() }
    val transferExe by lazy { MutableLiveData<CommonProcedureDto>() }
    val viewBeneficiary by lazy { MutableLiveData<CommonProcedureDto>() }
    val viewBeneficiaryList by lazy { MutableLiveData<List<TorvaLinResponse>>() }
    /**
     * All nine request methods write here, and the code is always 1. An observer therefore cannot
     * tell from this value alone which request failed; only the message differs.
     */
    val errorResponse by lazy { MutableLiveData<ErrorResponse>() }
    val viewBeneficiaryListtrans by lazy { MutableLiveData<List<TorvaLinResponse>>() }
    val viewBeneficiarytrans by lazy { MutableLiveData<CommonProcedureDto>() }
    /**
     * transHistory carries a CommonProcedureDto from mfsTransHistory, while transHistoryList
     * carries List<TorvaLinResponse> from mfsTransHistoryList.
     */
    val transHistory by lazy { MutableLiveData<CommonProcedureDto>() }


    /**
     * Publishes the outcome of the add-beneficiary call to addBeneficiary on success and to
     * errorResponse otherwise.
     */
    fun mfsAddBeneficiary(
        header: Map<String, String>,
        mfsRequestModel: MfsRequest
    ) {
        // The try covers only obtaining the flow and launching its collector. An exception thrown
        // later, while the flow runs inside viewModelScope, does not reach this catch.
        try {
            mfsUseCase.addBeneficiary().execute(
                header,mfsRequestModel
            ).onEach {
                // onEach runs in the collector's context, which is viewModelScope on the main
                // dispatcher, so assigning value directly is allowed here.
                if (it is Resource.Success) {
                    UiHelper.logError(it, "data--")
                     addBeneficiary.value = it.data
                } else {
                    if (it is Resource.Error) {
                            CommonUtils.logError(it, "data--")

                    } 
                    // This runs for every non-Success state, not only Error. The string template
                    // turns a null message into the text "null", so an Error without a message
                    // yields ErrorResponse(1, "null").
                    errorResponse.value = ErrorResponse(1, "${it.message}")
                }
            }.launchIn(viewModelScope)
        } catch (ex: Exception) {
            // A synchronous failure is reported the same way as a failed state, so observers see
            // one error channel for both.
            errorResponse.value = ErrorResponse(1, "${ex.message}")
            ex.printStackTrace()
        }

    }

    /**
     * Success data is stored in beneficiaryInfo as an MfsBeneficiaryResponse.
     */
    fun mfsBeneficiaryInfo(
        header: Map<String, String>,
        mfsRequestModel: MfsRequest
    ) {
        try {
            mfsUseCase.beneficiaryInfo().execute(
                header,mfsRequestModel
            ).onEach {
                if (it is Resource.Success) {
                    UiHelper.logError(it, "data--")
                    beneficiaryInfo.value = it.data
                } else {
                    if (it is Resource.Error) {
                        CommonUtils.logError(it, "data--")

                    }
                    errorResponse.value = ErrorResponse(1, "${it.message}")
                }
            }.launchIn(viewModelScope)
        } catch (ex: Exception) {
            errorResponse.value = ErrorResponse(1, "${ex.message}")
            ex.printStackTrace()
        }

    }

    /**
     * Publishes a single CommonProcedureDto to transHistory, unlike mfsTransHistory List, which
     * publishes a list.
     */
    fun mfsTransHistory(
        header: Map<String, String>,
        mfsRequestModel: MfsRequest
    ) {
        try {
            mfsUseCase.transHistory().execute(
                header,mfsRequestModel
            ).onEach {
                if (it is Resource.Success) {
                    UiHelper.logError(it, "data--")
                    transHistory.value = it.data
                } else {
                    if (it is Resource.Error) {
                        CommonUtils.logError(it, "data--")

                    }
                    errorResponse.value = ErrorResponse(1, "${it.message}")
                }
            }.launchIn(viewModelScope)
        } catch (ex: Exception) {
            errorResponse.value = ErrorResponse(1, "${ex.message}")
            ex.printStackTrace()
        }

    }

    /**
     * Publishes a List<TorvaLinResponse> to transHistoryList on success.
     */
    fun mfsTransHistoryList(
        header: Map<String, String>,
        mfsRequestModel: MfsRequest
    ) {
        try {
            mfsUseCase.transHistoryList().execute(
                header,mfsRequestModel
            ).onEach {
                if (it is Resource.Success) {
                    UiHelper.logError(it, "datar--")
                    transHistoryList.value = it.data
                } else {
                    // The tags separate Error from any other non-Success state in the log, but
                    // both branches still fall through to errorResponse below.
                    if (it is Resource.Error) {
                            CommonUtils.logError(it, "dataerl--")

                    }
                    else{
                        CommonUtils.logError(it, "dataelse--")
                    }

                    errorResponse.value = ErrorResponse(1, "${it.message}")
                }
            }.launchIn(viewModelScope)
        } catch (ex: Exception) {
            errorResponse.value = ErrorResponse(1, "${ex.message}")
            ex.printStackTrace()
        }

    }

    /**
     * Each call launches a separate collection with no cancellation of earlier ones. Two quick
     * calls send two requests, and both results land in transferExe in the order they are emitted.
     */
    fun mfsTransferExe(
        header: Map<String, String>,
        mfsRequestModel: MfsRequest
    ) {
        try {
            mfsUseCase.transferExe().execute(
                        header,mfsRequestModel
            ).onEach {
                if (it is Resource.Success) {
                    UiHelper.logError(it, "data--")
                    transferExe.value = it.data
                } else {
                    if (it is Resource.Error) {
                            CommonUtils.logError(it, "data--")

                    }


                    errorResponse.value = ErrorResponse(1, "${it.message}")
                }
            }.launchIn(viewModelScope)
        } catch (ex: Exception) {
            errorResponse.value = ErrorResponse(1, "${ex.message}")
            ex.printStackTrace()
        }

    }

    /**
     * Despite the method name, success data goes to viewBeneficiary as a CommonProcedureDto.
     */
    fun torvaLinBeneficiary(
        header: Map<String, String>,
        mfsRequestModel: MfsRequest
    ) {
        try {
            mfsUseCase.viewBeneficiary().execute(
                header,mfsRequestModel
            ).onEach {
                if (it is Resource.Success) {
                    UiHelper.logError(it, "data--")
                    viewBeneficiary.value = it.data
                } else {
                    if (it is Resource.Error) {
                            CommonUtils.logError(it, "data--")

                    }
                    errorResponse.value = ErrorResponse(1, "${it.message}")
                }
            }.launchIn(viewModelScope)
        } catch (ex: Exception) {
            errorResponse.value = ErrorResponse(1, "${ex.message}")
            ex.printStackTrace()
        }

    }
    /**
     * The list form of torvaLinBeneficiary writes List<TorvaLinResponse> to viewBeneficiaryList,
     * with the same error tagging as mfsTransHistoryList.
     */
    fun torvaLinBeneficiaryList(
        header: Map<String, String>,
        mfsRequestModel: MfsRequest
    ) {
        try {
            mfsUseCase.viewBeneficiaryList().execute(
                header,mfsRequestModel
            ).onEach {
                if (it is Resource.Success) {
                    UiHelper.logError(it, "datar--")
                    viewBeneficiaryList.value = it.data
                } else {
                    if (it is Resource.Error) {
                            CommonUtils.logError(it, "dataerl--")

                    }
                    else{
                        CommonUtils.logError(it, "dataelse--")
                    }

                    errorResponse.value = ErrorResponse(1, "${it.message}")
                }
            }.launchIn(viewModelScope)
        } catch (ex: Exception) {
            errorResponse.value = ErrorResponse(1, "${ex.message}")
            ex.printStackTrace()
        }

    }

    /**
     * Uses the viewBeneficiaryListTrans executor and writes to viewBeneficiaryListtrans, so it
     * stays separate from the plain beneficiary list in viewBeneficiaryList.
     */
    fun torvaLinBeneficiaryListTrans(
        header: Map<String, String>,
        mfsRequestModel: MfsRequest
    ) {
        try {
            mfsUseCase.viewBeneficiaryListTrans().execute(
                header,mfsRequestModel
            ).onEach {
                if (it is Resource.Success) {
                    UiHelper.logError(it, "datar--")
                    viewBeneficiaryListtrans.value = it.data
                } else {
                    if (it is Resource.Error) {
                            CommonUtils.logError(it, "dataerl--")

                    }
                    else{
                        CommonUtils.logError(it, "dataelse--")
                    }

                    errorResponse.value = ErrorResponse(1, "${it.message}")
                }
            }.launchIn(viewModelScope)
        } catch (ex: Exception) {
            errorResponse.value = ErrorResponse(1, "${ex.message}")
            ex.printStackTrace()
        }

    }

    /**
     * Pairs with torvaLinBeneficiaryListTrans, writing a single CommonProcedureDto to
     * viewBeneficiarytrans rather than a list.
     */
    fun torvaLinBeneficiaryTrans(
        header: Map<String, String>,
        mfsRequestModel: MfsRequest
    ) {
        try {
            mfsUseCase.viewBeneficiaryTrans().execute(
                header,mfsRequestModel
            ).onEach {
                if (it is Resource.Success) {
                    UiHelper.logError(it, "data--")
                    viewBeneficiarytrans.value = it.data
                } else {
                    if (it is Resource.Error) {
                            CommonUtils.logError(it, "data--")

                    }
                    // As elsewhere, any non-Success state, including one that is not an Error, is
                    // surfaced on the shared errorResponse.
                    errorResponse.value = ErrorResponse(1, "${it.message}")
                }
            }.launchIn(viewModelScope)
        } catch (ex: Exception) {
            errorResponse.value = ErrorResponse(1, "${ex.message}")
            ex.printStackTrace()
        }

    }


}
