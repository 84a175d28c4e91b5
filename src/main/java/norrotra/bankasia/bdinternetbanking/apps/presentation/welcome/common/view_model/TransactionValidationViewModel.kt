/*
 * Runs the service on/off check for the payment screens and publishes its outcome.
 * serviceOnOffCheck starts collecting the use case's flow in viewModelScope, so the collection
 * stops when the view model is cleared. Each emitted Resource goes to one of the two LiveData
 * fields, and screens observe those to decide whether to go on.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfReq
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfRes
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import transactionvalidation.TransactionValidationUseCase
import resource.Resource2 as Resource
import app.response.ErrorResponse

/**
 * Checks that a service (IBBILLSRV, IBSRV, CREDIT, TALKTIME, ...) is switched on before a payment.
 */
class TransactionValidationViewModel @Inject constructor(
	private val transactionValidationUseCase: TransactionValidationUseCase,
) : ViewModel() {

	/**
	 * outCode "0" means the service is switched on and the payment may go on.
	 */
	val serviceOnOfResponse: MutableLiveData<ServiceOnOfRes> by lazy { MutableLiveData<ServiceOnOfRes>() }
	/**
	 * Receives the payload of a Resource.Error, or an ErrorResponse built from an exception thrown
	 * while starting the check.
	 */
	val errorResponse: MutableLiveData<ErrorResponse> by lazy { MutableLiveData<ErrorResponse>() }

	fun serviceOnOffCheck(header: Map<String, String>, requestModel: ServiceOnOfReq) {
		try {
			// onEach runs on viewModelScope's main dispatcher, which LiveData's value setter
			// needs. States other than Success and Error are dropped.
			transactionValidationUseCase(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						serviceOnOfResponse.value = result.data
					}
					is Resource.Error -> {
						errorResponse.value = result.error
					}
					else -> {}
				}
			}.launchIn(viewModelScope)
		} catch (e: Exception) {
			// The code is always 1 and the text is the exception's message; a null message becomes
			// the text "null".
			errorResponse.value = ErrorResponse(1, e.message.toString())
			e.printStackTrace()
		}
	}
}
