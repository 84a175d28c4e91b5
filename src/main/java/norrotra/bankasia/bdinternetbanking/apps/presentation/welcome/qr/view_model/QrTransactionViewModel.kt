/*
 * Exposes QR payment, card and transfer-history calls to the UI as observable LiveData. Each
 * public method asks the injected use case for a flow, collects it in viewModelScope and, on every
 * emission, writes the data of a Success to its own holder or writes an ErrorResponse to the
 * single errorResponse holder shared by all methods. The methods do not depend on each other and
 * need no fixed call order. Observers see the last value written to each holder.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.view_model

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qrtransaction.QrTransactionUseCase
import app.observers.logResponse
import app.observers.logError
import app.request.CardPaymentRequest
import app.request.TransactionRequest
import app.request.TransferRequest
import app.response.ErrorResponse
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CardInfoResponseDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TransferHistoryDto
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resource.Resource2 as Resource

/**
 * The injected use case is the only dependency, and the class keeps no state beyond the LiveData
 * fields below, so a test can drive it with a fake use case and then read those fields.
 */
class QrTransactionViewModel @Inject constructor(private val qrTransactionUseCase: QrTransactionUseCase) : ViewModel() {
    /**
     * Each holder is created on first access through lazy, whether a screen observes it first or a
     * collector writes to it first. After that it keeps the last value set, so a new observer gets
     * the latest result at once.
     */
    val addCardInfo: MutableLiveData<CardInfoResponseDto> by lazy { MutableLiveData<CardInfoResponseDto>() }
    val viewCardInfo: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
    val banglaQrValidation: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
    val npsbBanglaQrPayment: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
    val visaQrPayment: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
    val merchantChargeCalculation: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
    val mmExecuteCashOut: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
    val ownBankQrTransfer: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
    /**
     * Both list holders get lists of CardInfoResponseDto while viewCardInfo gets one
     * CommonProcedureDto, although all three calls take a CardPaymentRequest; the result type
     * follows the method called, not the request type.
     */
    val viewCardInfoList: MutableLiveData<List<CardInfoResponseDto>> by lazy { MutableLiveData<List<CardInfoResponseDto>>() }
    val viewCardInfoListPayment: MutableLiveData<List<CardInfoResponseDto>> by lazy { MutableLiveData<List<CardInfoResponseDto>>() }
    val addCardExe: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
    val qrTransHistoryList: MutableLiveData<List<TransferHistoryDto>> by lazy { MutableLiveData<List<TransferHistoryDto>>() }
    val qrTransHistory: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }

    /**
     * Every method writes here, so this holder alone cannot show which call failed. The code
     * passed is 1 in every branch, and the text is the emission's or the exception's message.
     */
    val errorResponse: MutableLiveData<ErrorResponse> by lazy { MutableLiveData<ErrorResponse>() }

    fun visaQrPayment(header: Map<String, String>, qrTransactionRequestModel: CardPaymentRequest) {
        try {
            // Calling this again starts a second collection without cancelling the first, because
            // the Job returned by launchIn is not kept. Both collections write to the same holder,
            // and the emission that arrives last wins.
            qrTransactionUseCase.visaQrPayment.invoke(header, qrTransactionRequestModel)
                .onEach {
                    // Any emission that is not Success goes to the else branch, including one that
                    // is neither Success nor Error. Such an emission is not logged, but it still
                    // sets errorResponse.
                    if (it is Resource.Success) {
                        logResponse(it, "data--")
                        // Inside the lambda this name resolves to the LiveData property, not to
                        // the method of the same name, because a function is only referenced with
                        // ::. Setting value directly works because viewModelScope collects on the
                        // main dispatcher.
                        visaQrPayment.value = it.data
                    } else {
                        if (it is Resource.Error) {
                            logError(it, "dataer--")
                        }
                        // message.toString() turns a null message into the text "null", so an
                        // emission without a message still produces an ErrorResponse instead of
                        // throwing.
                        this@QrTransactionViewModel.errorResponse.value = ErrorResponse(1, it.message.toString())
                    }
                }.launchIn(this@QrTransactionViewModel.viewModelScope)
        } catch (e: Exception) {
            this@QrTransactionViewModel.errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }

    fun addCardExe(header: Map<String, String>, qrTransactionRequestModel: CardPaymentRequest) {
        try {
            // This method, addCardInfo and banglaQRValidation call execute on their use case
            // member, while the other methods call invoke. Both calls return a flow that is
            // collected the same way.
            qrTransactionUseCase.addCardExe.execute(header, qrTransactionRequestModel)
                .onEach {
                    if (it is Resource.Success) {
                        logResponse(it, "data--")
                        addCardExe.value = it.data
                    } else {
                        if (it is Resource.Error) {
                            logError(it, "data--")
                        }
                        this@QrTransactionViewModel.errorResponse.value = ErrorResponse(1, it.message.toString())
                    }
                }.launchIn(this@QrTransactionViewModel.viewModelScope)
        } catch (e: Exception) {
            this@QrTransactionViewModel.errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }

    fun addCardInfo(header: Map<String, String>, qrTransactionRequestModel: CardPaymentRequest) {
        try {
            qrTransactionUseCase.addCardInfo.execute(header, qrTransactionRequestModel)
                .onEach {
                    if (it is Resource.Success) {
                        logResponse(it, "data--")
                        // addCardInfo holds a CardInfoResponseDto, so its observers read a
                        // different type from addCardExe, although both methods take the same
                        // request type.
                        addCardInfo.value = it.data
                    } else {
                        if (it is Resource.Error) {
                            logError(it, "data--")
                        }
                        this@QrTransactionViewModel.errorResponse.value = ErrorResponse(1, it.message.toString())
                    }
                }.launchIn(this@QrTransactionViewModel.viewModelScope)
        } catch (e: Exception) {
            this@QrTransactionViewModel.errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }

    /**
     * The method name spells QR in capitals, but its result goes to banglaQrValidation, so a
     * search for one spelling misses the other.
     */
    fun banglaQRValidation(header: Map<String, String>, qrTransactionRequestModel: CardPaymentRequest) {
        try {
            qrTransactionUseCase.banglaQRValidation.execute(header, qrTransactionRequestModel)
                .onEach {
                    if (it is Resource.Success) {
                        logResponse(it, "data--")
                        banglaQrValidation.value = it.data
                    } else {
                        if (it is Resource.Error) {
                            logError(it, "dataer--")
                        }
                        this@QrTransactionViewModel.errorResponse.value = ErrorResponse(1, it.message.toString())
                    }
                }.launchIn(this@QrTransactionViewModel.viewModelScope)
        } catch (e: Exception) {
            this@QrTransactionViewModel.errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }

    /**
     * This, mmexecuteCashOut and ownBankQrTransfer take a TransactionRequest rather than a
     * CardPaymentRequest. Their results go to their own LiveData holders.
     */
    fun merchantChargeCalculation(header: Map<String, String>, cashWithdrawRequestDto: TransactionRequest) {
        try {
            qrTransactionUseCase.merchantChargeCalculation.invoke(header, cashWithdrawRequestDto)
                .onEach {
                    if (it is Resource.Success) {
                        logResponse(it, "data--")
                        merchantChargeCalculation.value = it.data
                    } else {
                        if (it is Resource.Error) {
                            logError(it, "dataer--")
                        }
                        // This branch writes errorResponse without the this@ qualifier. Inside the
                        // lambda both forms resolve to the same property of this ViewModel.
                        errorResponse.value = ErrorResponse(1, it.message.toString())
                    }
                }.launchIn(viewModelScope)

        } catch (e: Exception) {
            this@QrTransactionViewModel.errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }

    fun mmexecuteCashOut(header: Map<String, String>, cashWithdrawRequestDto: TransactionRequest) {
        try {
            // The result goes to mmExecuteCashOut, with a capital E, while the method is
            // mmexecuteCashOut, so here the property and the method are different identifiers.
            qrTransactionUseCase.mmexecuteCashOut.invoke(header, cashWithdrawRequestDto)
                .onEach {
                    if (it is Resource.Success) {
                        logResponse(it, "data--")
                        mmExecuteCashOut.value = it.data
                    } else {
                        if (it is Resource.Error) {
                            logError(it, "dataer--")
                        }
                        this@QrTransactionViewModel.errorResponse.value = ErrorResponse(1, it.message.toString())
                    }
                }.launchIn(this@QrTransactionViewModel.viewModelScope)
        } catch (e: Exception) {
            this@QrTransactionViewModel.errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }

    fun npsbBanglaQrPayment(header: Map<String, String>, qrTransactionRequestModel: CardPaymentRequest) {
        try {
            qrTransactionUseCase.npsbBanglaQrPayment.invoke(header, qrTransactionRequestModel)
                .onEach {
                    if (it is Resource.Success) {
                        logResponse(it, "data--")
                        npsbBanglaQrPayment.value = it.data
                    } else {
                        if (it is Resource.Error) {
                            logError(it, "dataer--")
                        }
                        this@QrTransactionViewModel.errorResponse.value = ErrorResponse(1, it.message.toString())
                    }
                }.launchIn(this@QrTransactionViewModel.viewModelScope)
        } catch (e: Exception) {
            this@QrTransactionViewModel.errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }

    /**
     * Like the two methods above, this takes a TransactionRequest, and it sends its success data
     * only to ownBankQrTransfer. A failure still lands in the shared errorResponse.
     */
    fun ownBankQrTransfer(header: Map<String, String>, cashWithdrawRequestDto: TransactionRequest) {
        try {
            qrTransactionUseCase.ownBankQrTransfer.invoke(header, cashWithdrawRequestDto)
                .onEach {
                    if (it is Resource.Success) {
                        logResponse(it, "data--")
                        ownBankQrTransfer.value = it.data
                    } else {
                        if (it is Resource.Error) {
                            logError(it, "dataer--")
                        }
                        errorResponse.value = ErrorResponse(1, it.message.toString())
                    }
                }.launchIn(viewModelScope)

        } catch (e: Exception) {
            this@QrTransactionViewModel.errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }

    /**
     * Takes a TransferRequest, as qrTransHistoryList does. The two write to different holders:
     * this one a single CommonProcedureDto, the other a list of TransferHistoryDto.
     */
    fun qrTransHistory(header: Map<String, String>, accountRequestModel: TransferRequest) {
        try {
            qrTransactionUseCase.qrTransHistory.invoke(header, accountRequestModel).onEach {
                if (it is Resource.Success) {
                    logResponse(it, "data----")
                    qrTransHistory.value = it.data
                } else {
                    if (it is Resource.Error) {
                        logError(it, "data--")
                    }
                    this@QrTransactionViewModel.errorResponse.value = ErrorResponse(1, it.message.toString())

                }
            }.launchIn(this@QrTransactionViewModel.viewModelScope)
        } catch (e: Exception) {
            this@QrTransactionViewModel.errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }

    fun qrTransHistoryList(header: Map<String, String>, accountRequestModel: TransferRequest) {
        try {
            qrTransactionUseCase.qrTransHistoryList.invoke(header, accountRequestModel).onEach {
                // This debug line runs for every emission, before the type check, so it also logs
                // for errors and for any other state.
                Log.d("test", "testdata")
                if (it is Resource.Success) {
                    // On success this method stores the list without calling logResponse, unlike
                    // the other methods, so a successful history response leaves only the fixed
                    // debug line in the log.
                    qrTransHistoryList.value = it.data
                } else {
                    if (it is Resource.Error) {
                        logError(it, "data--")
                    }
                    this@QrTransactionViewModel.errorResponse.value = ErrorResponse(1, it.message.toString())

                }
            }.launchIn(this@QrTransactionViewModel.viewModelScope)
        } catch (e: Exception) {
            this@QrTransactionViewModel.errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }

    /**
     * Returns one CommonProcedureDto into viewCardInfo. The list variants below take the same
     * request but fill list holders, so a screen must observe the holder that matches the method
     * it called.
     */
    fun viewCardInfo(header: Map<String, String>, qrTransactionRequestModel: CardPaymentRequest) {
        try {
            qrTransactionUseCase.viewCardInfo.invoke(header, qrTransactionRequestModel)
                .onEach {
                    if (it is Resource.Success) {
                        logResponse(it, "data--")
                        viewCardInfo.value = it.data
                    } else {
                        if (it is Resource.Error) {
                            logError(it, "dataer--")
                        }
                        this@QrTransactionViewModel.errorResponse.value = ErrorResponse(1, it.message.toString())
                    }
                }.launchIn(this@QrTransactionViewModel.viewModelScope)
        } catch (e: Exception) {
            this@QrTransactionViewModel.errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }

    fun viewCardInfoList(header: Map<String, String>, qrTransactionRequestModel: CardPaymentRequest) {
        try {
            qrTransactionUseCase.viewCardInfoList.invoke(header, qrTransactionRequestModel)
                .onEach {
                    if (it is Resource.Success) {
                        logResponse(it, "datar--")
                        viewCardInfoList.value = it.data
                    } else {
                        if (it is Resource.Error) {
                            logError(it, "dataerl--")
                        } else {
                            logError(it, "dataelse--")
                        }
                        this@QrTransactionViewModel.errorResponse.value = ErrorResponse(1, it.message.toString())
                    }
                }.launchIn(this@QrTransactionViewModel.viewModelScope)
        } catch (e: Exception) {
            this@QrTransactionViewModel.errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }


    /**
     * Works like viewCardInfoList but calls a separate use case member and fills a separate
     * holder. A list screen and a payment screen can therefore observe their own results without
     * overwriting each other.
     */
    fun viewCardInfoListPayment(header: Map<String, String>, qrTransactionRequestModel: CardPaymentRequest) {
        try {
            qrTransactionUseCase.viewCardInfoListPayment.invoke(header, qrTransactionRequestModel)
                .onEach {
                    if (it is Resource.Success) {
                        logResponse(it, "datar--")
                        viewCardInfoListPayment.value = it.data
                    } else {
                        if (it is Resource.Error) {
                            logError(it, "dataerl--")
                        } else {
                            logError(it, "dataelse--")
                        }
                        this@QrTransactionViewModel.errorResponse.value = ErrorResponse(1, it.message.toString())
                    }
                }.launchIn(this@QrTransactionViewModel.viewModelScope)
        } catch (e: Exception) {
            this@QrTransactionViewModel.errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }
}
