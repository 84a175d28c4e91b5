/*
 * Wraps each AccountUseCase flow in a one-shot collection. A function gets the flow for its
 * request and attaches an onEach that sends Resource.Success data to that function's LiveData and
 * Resource.Error to the shared errorResponse. It then launches the flow in viewModelScope, so the
 * request is cancelled when the view model is cleared. Because onEach is the last operator before
 * launchIn, it runs in viewModelScope's main dispatcher, where setting value is allowed. The
 * LiveData fields are the only state, each keeping its last result, so an observer that attaches
 * later receives the previous outcome at once; nothing here orders the calls, so screens must
 * chain them.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.AccountStatementDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountBalanceDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TransferHistoryDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.AccountDetailsModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import account.AccountUseCase
import app.request.TransferRequest
import resource.Resource2 as Resource
import app.response.ErrorResponse

/**
 * Account data for the payment screens: source accounts and balances, title lookup, transfer-limit
 * check, exchange rate, duplicate check, transfer history, statements, the primary account, adding
 * a source account and the QR cash withdrawal. Each function starts one request through
 * AccountUseCase and posts its result to its own LiveData, or the failure to errorResponse.
 */
class AccountViewModel @Inject constructor(
	private val accountUseCase: AccountUseCase,
) : ViewModel() {

	/**
	 * Balance of the chosen source account.
	 */
	val sourceAccountBalanceResponse: MutableLiveData<SourceAccountBalanceDto> by lazy { MutableLiveData<SourceAccountBalanceDto>() }
	/**
	 * Whether the amount fits the transfer limits; outCode "0" lets the payment go on to the OTP.
	 */
	val transferLimitResponse: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
	/**
	 * Title and branch of an account looked up by its number.
	 */
	val accountInfoResponse: MutableLiveData<SourceAccountBalanceDto> by lazy { MutableLiveData<SourceAccountBalanceDto>() }
	/**
	 * Exchange rate posted by fetchForeignExchangeRate.
	 */
	val currencyRateResponse: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
	/**
	 * Reply of setPrimaryAccount, typed as a balance record rather than a procedure outcome.
	 */
	val primaryAccountResult: MutableLiveData<SourceAccountBalanceDto> by lazy { MutableLiveData<SourceAccountBalanceDto>() }
	/**
	 * Verification of an account to be added as a payment source.
	 */
	val sourceAcVerifyResponse: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
	/**
	 * Result of adding the verified account as a payment source.
	 */
	val submitResponse: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
	/**
	 * Outcome of the transfer-history search; its list follows through historyResult.
	 */
	val procedureResult: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
	/**
	 * Rows from fetchAccountHistory; this is a separate request from fetchHistory, so a screen
	 * that needs both the outcome and the rows must call both.
	 */
	val historyResult: MutableLiveData<List<TransferHistoryDto>> by lazy { MutableLiveData<List<TransferHistoryDto>>() }
	/**
	 * QR cash withdrawal check, with its charge and total.
	 */
	val commonProcedureData: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
	/**
	 * QR cash withdrawal result.
	 */
	val commonProcedureSuccessData: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
	/**
	 * Outcome of sourceAccount, paired with the list in the next field; the two are separate
	 * requests and may arrive in either order.
	 */
	val sourceAccountResponse: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
	val sourceAccountListResponse: MutableLiveData<List<SourceAccountListDto>> by lazy { MutableLiveData<List<SourceAccountListDto>>() }
	/**
	 * Outcome of accountBalanceCasa, paired with the account rows that accountCasaList posts in
	 * the next field.
	 */
	val accountBalanceCasaResponse: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
	val accountCasaListResponse: MutableLiveData<List<AccountDetailsModel>> by lazy { MutableLiveData<List<AccountDetailsModel>>() }
	/**
	 * Outcome and rows for choosing a statement account, filled by sourceAcForStatement and
	 * sourceAcForStatementList respectively.
	 */
	val sourceAcForStatementResponse: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
	val sourceAcForStatementListResponse: MutableLiveData<List<SourceAccountListDto>> by lazy { MutableLiveData<List<SourceAccountListDto>>() }
	/**
	 * Statement outcome and rows, filled by accountStatement and accountStatementList; the report
	 * outcome below comes from accountStatementReport.
	 */
	val accountStatementResponse: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
	val accountStatementListResponse: MutableLiveData<List<AccountStatementDto>> by lazy { MutableLiveData<List<AccountStatementDto>>() }
	val accountStatementReportResponse: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
	/**
	 * Whether an account may be saved as a beneficiary: it exists and is not saved yet.
	 */
	val accountProcedure: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
	/**
	 * Every request of this view model posts its failure here, so an observer cannot tell which one
	 * failed.
	 */
	val errorResponse: MutableLiveData<ErrorResponse> by lazy { MutableLiveData<ErrorResponse>() }

	/**
	 * Fetches the balance for the account in requestModel. Calling again while a request is
	 * pending starts a second collection; both post to sourceAccountBalanceResponse, and the later
	 * emission wins.
	 */
	fun fetchAccountBalance(header: Map<String, String>, requestModel: TransferRequest) {
		// The catch only sees exceptions thrown while the flow is obtained and launched; ones
		// raised while it is being collected are not routed to errorResponse by this block.
		try {
			// launchIn returns at once, so this function never blocks; the Job it returns is
			// dropped, leaving cancellation to viewModelScope.
			accountUseCase.sourceAccountBalance.fetchSourceAccountBalance(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						sourceAccountBalanceResponse.value = result.data
					}
					is Resource.Error -> {
						// The use case's error object is passed through unchanged, keeping its own
						// code and message; states other than Success and Error fall to the empty
						// else branch and change nothing.
						errorResponse.value = result.error
					}
					else -> {}
				}
			}.launchIn(viewModelScope)
		} catch (e: Exception) {
			// A synchronous failure becomes an ErrorResponse with code 1; a null message turns
			// into the text "null" through toString.
			errorResponse.value = ErrorResponse(1, e.message.toString())
			e.printStackTrace()
		}
	}

	/**
	 * Checks the amount in requestModel against the transfer limits and posts only the procedure
	 * result; the caller reads it to decide whether to continue.
	 */
	fun checkTransferLimit(header: Map<String, String>, requestModel: TransferRequest) {
		try {
			accountUseCase.transferLimitCheck.transferLimitCheck(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						transferLimitResponse.value = result.data
					}
					is Resource.Error -> {
						errorResponse.value = result.error
					}
					else -> {}
				}
			}.launchIn(viewModelScope)
		} catch (e: Exception) {
			errorResponse.value = ErrorResponse(1, e.message.toString())
			e.printStackTrace()
		}
	}

	/**
	 * Looks up an account by the number in requestModel; the use case is called directly rather
	 * than through a named member, but the result is routed the same way.
	 */
	fun fetchAccountInfo(header: Map<String, String>, requestModel: TransferRequest) {
		try {
			accountUseCase.accountInfo(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						accountInfoResponse.value = result.data
					}
					is Resource.Error -> {
						errorResponse.value = result.error
					}
					else -> {}
				}
			}.launchIn(viewModelScope)
		} catch (e: Exception) {
			errorResponse.value = ErrorResponse(1, e.message.toString())
			e.printStackTrace()
		}
	}

	/**
	 * Requests the exchange rate; its failure shares errorResponse with every other request here.
	 */
	fun fetchForeignExchangeRate(header: Map<String, String>, requestModel: TransferRequest) {
		try {
			accountUseCase.foreignExchangeRate.fetchForeignExchangeRate(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						currencyRateResponse.value = result.data
					}
					is Resource.Error -> {
						errorResponse.value = result.error
					}
					else -> {}
				}
			}.launchIn(viewModelScope)
		} catch (e: Exception) {
			errorResponse.value = ErrorResponse(1, e.message.toString())
			e.printStackTrace()
		}
	}

	/**
	 * Sets the primary account and posts the reply as it is. Nothing is refreshed here, so
	 * balances or lists already shown keep their old values until they are fetched again.
	 */
	fun setPrimaryAccount(header: Map<String, String>, requestModel: TransferRequest) {
		try {
			accountUseCase.primaryAccountSet(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						primaryAccountResult.value = result.data
					}
					is Resource.Error -> {
						errorResponse.value = result.error
					}
					else -> {}
				}
			}.launchIn(viewModelScope)
		} catch (e: Exception) {
			errorResponse.value = ErrorResponse(1, e.message.toString())
			e.printStackTrace()
		}
	}

	/**
	 * First step of adding a payment source: verifies the account and posts only to
	 * sourceAcVerifyResponse; the adding is a separate call.
	 */
	fun submitActivation(header: Map<String, String>, requestModel: TransferRequest) {
		try {
			accountUseCase.sourceAcVerify(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						sourceAcVerifyResponse.value = result.data
					}
					is Resource.Error -> {
						errorResponse.value = result.error
					}
					else -> {}
				}
			}.launchIn(viewModelScope)
		} catch (e: Exception) {
			errorResponse.value = ErrorResponse(1, e.message.toString())
			e.printStackTrace()
		}
	}

	/**
	 * Second step, which adds the account. Nothing here checks that submitActivation succeeded, so
	 * the caller must wait for a good sourceAcVerifyResponse first.
	 */
	fun submitConfirmed(header: Map<String, String>, requestModel: TransferRequest) {
		try {
			accountUseCase.sourceAcAdd(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						submitResponse.value = result.data
					}
					is Resource.Error -> {
						errorResponse.value = result.error
					}
					else -> {}
				}
			}.launchIn(viewModelScope)
		} catch (e: Exception) {
			errorResponse.value = ErrorResponse(1, e.message.toString())
			e.printStackTrace()
		}
	}

	/**
	 * Runs the history search and posts only its procedure outcome; the rows come from
	 * fetchAccountHistory.
	 */
	fun fetchHistory(header: Map<String, String>, requestModel: TransferRequest) {
		try {
			accountUseCase.transferHistory.fetchTransferHistory(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						procedureResult.value = result.data
					}
					is Resource.Error -> {
						errorResponse.value = result.error
					}
					else -> {}
				}
			}.launchIn(viewModelScope)
		} catch (e: Exception) {
			errorResponse.value = ErrorResponse(1, e.message.toString())
			e.printStackTrace()
		}
	}

	/**
	 * Fetches history rows into historyResult; an empty list is posted as it is, so the screen
	 * must handle zero rows.
	 */
	fun fetchAccountHistory(header: Map<String, String>, requestModel: TransferRequest) {
		try {
			accountUseCase.transferHistoryList.fetchTransferHistoryList(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						historyResult.value = result.data
					}
					is Resource.Error -> {
						errorResponse.value = result.error
					}
					else -> {}
				}
			}.launchIn(viewModelScope)
		} catch (e: Exception) {
			errorResponse.value = ErrorResponse(1, e.message.toString())
			e.printStackTrace()
		}
	}

	/**
	 * First QR withdrawal step: validates the request and posts the check to commonProcedureData;
	 * the withdrawal itself is a separate call to submitWithdrawal.
	 */
	fun requestWithdrawal(header: Map<String, String>, requestModel: TransferRequest) {
		try {
			accountUseCase.qrCashWithdrawalValidation(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						commonProcedureData.value = result.data
					}
					is Resource.Error -> {
						errorResponse.value = result.error
					}
					else -> {}
				}
			}.launchIn(viewModelScope)
		} catch (e: Exception) {
			errorResponse.value = ErrorResponse(1, e.message.toString())
			e.printStackTrace()
		}
	}

	/**
	 * Executes the QR withdrawal. It does not re-read commonProcedureData, so the caller should
	 * call it only after the validation step has succeeded.
	 */
	fun submitWithdrawal(header: Map<String, String>, requestModel: TransferRequest) {
		try {
			accountUseCase.qrCashWithdrawExe(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						commonProcedureSuccessData.value = result.data
					}
					is Resource.Error -> {
						errorResponse.value = result.error
					}
					else -> {}
				}
			}.launchIn(viewModelScope)
		} catch (e: Exception) {
			errorResponse.value = ErrorResponse(1, e.message.toString())
			e.printStackTrace()
		}
	}

	/**
	 * Posts the source-account outcome for the payment screens to sourceAccountResponse.
	 */
	fun sourceAccount(header: Map<String, String>, requestModel: TransferRequest) {
		try {
			accountUseCase.sourceAccount(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						sourceAccountResponse.value = result.data
					}
					is Resource.Error -> {
						errorResponse.value = result.error
					}
					else -> {}
				}
			}.launchIn(viewModelScope)
		} catch (e: Exception) {
			errorResponse.value = ErrorResponse(1, e.message.toString())
			e.printStackTrace()
		}
	}

	/**
	 * Fetches the source accounts through the use case's sourceAccountList member; each result
	 * replaces any earlier list rather than adding to it.
	 */
	fun sourceAccountList(header: Map<String, String>, requestModel: TransferRequest) {
		try {
			accountUseCase.sourceAccountList.fetchSourceAccountList(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						sourceAccountListResponse.value = result.data
					}
					is Resource.Error -> {
						errorResponse.value = result.error
					}
					else -> {}
				}
			}.launchIn(viewModelScope)
		} catch (e: Exception) {
			errorResponse.value = ErrorResponse(1, e.message.toString())
			e.printStackTrace()
		}
	}

	/**
	 * Posts the CASA balance outcome, which is separate from the account rows that accountCasaList
	 * fetches.
	 */
	fun accountBalanceCasa(header: Map<String, String>, requestModel: TransferRequest) {
		try {
			accountUseCase.accountBalanceCasa(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						accountBalanceCasaResponse.value = result.data
					}
					is Resource.Error -> {
						errorResponse.value = result.error
					}
					else -> {}
				}
			}.launchIn(viewModelScope)
		} catch (e: Exception) {
			errorResponse.value = ErrorResponse(1, e.message.toString())
			e.printStackTrace()
		}
	}

	/**
	 * Posts AccountDetailsModel rows rather than the DTO rows the other list calls use, so the
	 * conversion from the response happens before this point.
	 */
	fun accountCasaList(header: Map<String, String>, requestModel: TransferRequest) {
		try {
			accountUseCase.accountCasaList(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						accountCasaListResponse.value = result.data
					}
					is Resource.Error -> {
						errorResponse.value = result.error
					}
					else -> {}
				}
			}.launchIn(viewModelScope)
		} catch (e: Exception) {
			errorResponse.value = ErrorResponse(1, e.message.toString())
			e.printStackTrace()
		}
	}

	/**
	 * Posts the outcome of the statement-account lookup.
	 */
	fun sourceAcForStatement(header: Map<String, String>, requestModel: TransferRequest) {
		try {
			accountUseCase.sourceAcForStatement(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						sourceAcForStatementResponse.value = result.data
					}
					is Resource.Error -> {
						errorResponse.value = result.error
					}
					else -> {}
				}
			}.launchIn(viewModelScope)
		} catch (e: Exception) {
			errorResponse.value = ErrorResponse(1, e.message.toString())
			e.printStackTrace()
		}
	}

	/**
	 * Posts the accounts offered for statements as SourceAccountListDto rows.
	 */
	fun sourceAcForStatementList(header: Map<String, String>, requestModel: TransferRequest) {
		try {
			accountUseCase.sourceAcForStatementList(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						sourceAcForStatementListResponse.value = result.data
					}
					is Resource.Error -> {
						errorResponse.value = result.error
					}
					else -> {}
				}
			}.launchIn(viewModelScope)
		} catch (e: Exception) {
			errorResponse.value = ErrorResponse(1, e.message.toString())
			e.printStackTrace()
		}
	}

	/**
	 * Requests the statement and posts its procedure outcome to accountStatementResponse.
	 */
	fun accountStatement(header: Map<String, String>, requestModel: TransferRequest) {
		try {
			accountUseCase.accountStatement(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						accountStatementResponse.value = result.data
					}
					is Resource.Error -> {
						errorResponse.value = result.error
					}
					else -> {}
				}
			}.launchIn(viewModelScope)
		} catch (e: Exception) {
			errorResponse.value = ErrorResponse(1, e.message.toString())
			e.printStackTrace()
		}
	}

	/**
	 * Posts the statement rows; this request and accountStatement are independent and may finish
	 * in either order.
	 */
	fun accountStatementList(header: Map<String, String>, requestModel: TransferRequest) {
		try {
			accountUseCase.accountStatementList.fetchStatementList(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						accountStatementListResponse.value = result.data
					}
					is Resource.Error -> {
						errorResponse.value = result.error
					}
					else -> {}
				}
			}.launchIn(viewModelScope)
		} catch (e: Exception) {
			errorResponse.value = ErrorResponse(1, e.message.toString())
			e.printStackTrace()
		}
	}

	/**
	 * Requests the statement report and posts only its procedure outcome.
	 */
	fun accountStatementReport(header: Map<String, String>, requestModel: TransferRequest) {
		try {
			accountUseCase.accountStatementReport.fetchStatementReport(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						accountStatementReportResponse.value = result.data
					}
					is Resource.Error -> {
						errorResponse.value = result.error
					}
					else -> {}
				}
			}.launchIn(viewModelScope)
		} catch (e: Exception) {
			errorResponse.value = ErrorResponse(1, e.message.toString())
			e.printStackTrace()
		}
	}

	/**
	 * Checks the account before a beneficiary save. The verdict is posted to accountProcedure,
	 * while a failure of the call itself goes to errorResponse instead.
	 */
	fun verifyAccount(header: Map<String, String>, requestModel: TransferRequest) {
		try {
			accountUseCase.duplicateCheck.checkDuplicate(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						accountProcedure.value = result.data
					}
					is Resource.Error -> {
						errorResponse.value = result.error
					}
					else -> {}
				}
			}.launchIn(viewModelScope)
		} catch (e: Exception) {
			errorResponse.value = ErrorResponse(1, e.message.toString())
			e.printStackTrace()
		}
	}
}
