/*
 * Loads menus and billers by starting one MenuUseCase flow per call. Each flow's Resource.Success
 * data goes to that call's LiveData, and each Resource.Error is turned into an ErrorResponse. The
 * flow is collected in viewModelScope, so it stops when the view model is cleared. The LiveData
 * fields are the only state, and each keeps only its latest value. Two menu functions share one
 * use-case call and differ only in the field they fill.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ElectricityBillInfoDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import menu.MenuUseCase
import app.request.BillPaymentRequest2
import app.request.TransferRequest
import resource.Resource2 as Resource
import app.response.ErrorResponse

/**
 * Server menus and picker lists by menu code, the dashboard menu and the customer's billers. Each
 * function starts one request through MenuUseCase and posts its result to its own LiveData, or the
 * failure to errorResponse.
 */
class MenuViewModel @Inject constructor(
	private val menuUseCase: MenuUseCase,
) : ViewModel() {

	/**
	 * Entries of the menu whose code the request carries (operators, wallet types, institutes,
	 * complaint categories, history types...).
	 */
	val menuList: MutableLiveData<List<MenuResponse>> by lazy { MutableLiveData<List<MenuResponse>>() }
	/**
	 * Entries of a second menu shown on the same screen as menuList.
	 */
	val subMenuList: MutableLiveData<List<MenuResponse>> by lazy { MutableLiveData<List<MenuResponse>>() }
	/**
	 * Cells of the dashboard menu.
	 */
	val dashboardMenuList: MutableLiveData<List<MenuResponse>> by lazy { MutableLiveData<List<MenuResponse>>() }
	/**
	 * Result of saving (adding or updating) a biller.
	 */
	val addBillerResponse: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
	/**
	 * Check of the biller request ahead of its list or its saving.
	 */
	val billerValidationResponse: MutableLiveData<CommonProcedureDto> by lazy { MutableLiveData<CommonProcedureDto>() }
	/**
	 * The customer's saved billers.
	 */
	val billerList: MutableLiveData<List<ElectricityBillInfoDto>> by lazy { MutableLiveData<List<ElectricityBillInfoDto>>() }
	/**
	 * Every request of this view model posts its failure here.
	 */
	val errorResponse: MutableLiveData<ErrorResponse> by lazy { MutableLiveData<ErrorResponse>() }

	/**
	 * Loads the menu for the code in requestModel into menuList; a later call replaces the list
	 * instead of merging with it.
	 */
	fun fetchMenu(header: Map<String, String>, requestModel: TransferRequest) {
		try {
			menuUseCase.allUtilityList(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						menuList.value = result.data
					}
					is Resource.Error -> {
						// Only the error's message is kept: its own code is replaced by 1, and a
						// null message becomes the text "null".
						errorResponse.value = ErrorResponse(1, result.message.toString())
					}
					else -> {}
				}
			}.launchIn(viewModelScope)
		} catch (e: Exception) {
			// Catches only failures raised while the flow is built and launched, not ones raised
			// while it is being collected.
			errorResponse.value = ErrorResponse(1, e.message.toString())
			e.printStackTrace()
		}
	}

	/**
	 * Makes the same use-case call as fetchMenu but fills subMenuList, so a screen can load a
	 * second menu code without overwriting the first; the two replies may arrive in either order.
	 */
	fun fetchSubMenu(header: Map<String, String>, requestModel: TransferRequest) {
		try {
			menuUseCase.allUtilityList(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						subMenuList.value = result.data
					}
					is Resource.Error -> {
						errorResponse.value = ErrorResponse(1, result.message.toString())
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
	 * Loads the dashboard cells into dashboardMenuList; an empty list is posted as it is.
	 */
	fun dashboardMenu(header: Map<String, String>, requestModel: TransferRequest) {
		try {
			menuUseCase.dashboardMenu(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						dashboardMenuList.value = result.data
					}
					is Resource.Error -> {
						errorResponse.value = ErrorResponse(1, result.message.toString())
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
	 * Sends the biller request to utilityAddBiller and posts the save result to addBillerResponse.
	 */
	fun updateBeneficiary(header: Map<String, String>, requestModel: BillPaymentRequest2) {
		try {
			menuUseCase.utilityAddBiller(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						addBillerResponse.value = result.data
					}
					is Resource.Error -> {
						errorResponse.value = ErrorResponse(1, result.message.toString())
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
	 * Sends the biller request to utilityBillerAll and posts the check to
	 * billerValidationResponse. Nothing here waits for it before loadBillerList or
	 * updateBeneficiary, so the caller must sequence them.
	 */
	fun submitBillerRequest(header: Map<String, String>, requestModel: BillPaymentRequest2) {
		try {
			menuUseCase.utilityBillerAll(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						billerValidationResponse.value = result.data
					}
					is Resource.Error -> {
						errorResponse.value = ErrorResponse(1, result.message.toString())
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
	 * Loads the saved billers into billerList, replacing any earlier list.
	 */
	fun loadBillerList(header: Map<String, String>, requestModel: BillPaymentRequest2) {
		try {
			menuUseCase.utilityBillerAllList(header, requestModel).onEach { result ->
				when (result) {
					is Resource.Success -> {
						billerList.value = result.data
					}
					is Resource.Error -> {
						errorResponse.value = ErrorResponse(1, result.message.toString())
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
