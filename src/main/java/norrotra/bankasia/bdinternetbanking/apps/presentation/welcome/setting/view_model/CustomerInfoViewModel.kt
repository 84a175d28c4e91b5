/*
 * Lets the UI trigger a set of requests and observe their results as LiveData. Each public method
 * asks SettingUseCase for a Flow of Resource results and collects it in viewModelScope through
 * onEach and launchIn. Success data goes into that call's own LiveData. Every other result, and
 * any exception thrown while the flow is being built, goes into the one errorResponse LiveData
 * that all methods share. The methods need no set order: the UI observes the public getters and
 * then triggers whichever calls it needs.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.view_model

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.setting.usecase.SettingUseCase
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CustomerBasicInfoDto
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.LimitModel
import state.LoadingState
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.request.CardRequestModel
import app.request.SupportTicketRequest
import resource.Resource2 as Resource
import app.response.ErrorResponse

class CustomerInfoViewModel @Inject constructor(
    private val settingUseCase: SettingUseCase
) : ViewModel() {

    /**
     * Each holder is a Lazy, so its MutableLiveData is only created when the public getter first
     * reads .value. That same instance is returned on every later read, so observers and setters
     * always share one object per result type.
     */
    private val customerBasicInfoData = lazy { MutableLiveData<CustomerBasicInfoDto>() }
    private val limitInfoData = lazy { MutableLiveData<LimitModel>() }
    private val customerComplainData = lazy { MutableLiveData<CommonProcedureDto>() }
    private val userAccessListData = lazy { MutableLiveData<List<CustomerBasicInfoDto>>() }
    private val userIdInfoVerifyData = lazy { MutableLiveData<CommonProcedureDto>() }
    private val cardInfoVerifyData = lazy { MutableLiveData<CommonProcedureDto>() }
    private val cardPinResetData = lazy { MutableLiveData<CommonProcedureDto>() }
    private val userIdChangeData = lazy { MutableLiveData<CommonProcedureDto>() }
    /**
     * All eight request methods share this holder, so an observer sees only the latest failure and
     * cannot tell which call produced it without looking inside the ErrorResponse.
     */
    private val errorLiveData = lazy { MutableLiveData<ErrorResponse>() }
    /**
     * These getters return the mutable object itself, so code outside the ViewModel can also set
     * values on it. Kotlin's lazy defaults to synchronized initialization, so concurrent first
     * reads still get the same instance.
     */
    val cardInfoVerifyLiveData: MutableLiveData<CommonProcedureDto> get() = cardInfoVerifyData.value
    val cardPinResetLiveData: MutableLiveData<CommonProcedureDto> get() = cardPinResetData.value
    val customerBasicInfoLiveData: MutableLiveData<CustomerBasicInfoDto> get() = customerBasicInfoData.value
    val customerComplainLiveData: MutableLiveData<CommonProcedureDto> get() = customerComplainData.value
    val errorResponse: MutableLiveData<ErrorResponse> get() = errorLiveData.value
    private val secondaryErrorLiveData = lazy { MutableLiveData<LoadingState>() }
    val limitInfoLiveData: MutableLiveData<LimitModel> get() = limitInfoData.value
    val userAccessListLiveData: MutableLiveData<List<CustomerBasicInfoDto>> get() = userAccessListData.value
    val userIdChangeLiveData: MutableLiveData<CommonProcedureDto> get() = userIdChangeData.value
    val userIdInfoVerifyLiveData: MutableLiveData<CommonProcedureDto> get() = userIdInfoVerifyData.value


    /**
     * Each call launches a new collection without cancelling earlier ones, so two quick calls can
     * both deliver and the later-arriving Success overwrites cardInfoVerifyLiveData. Collection
     * stops when the ViewModel is cleared, because viewModelScope is cancelled then.
     */
    fun cardInfoVerify(header: MutableMap<String, String>, requestModel: CardRequestModel) {
        try {
            // The try covers only building the flow and calling launchIn. launchIn returns at
            // once, so an exception thrown later, while the flow is being collected, does not
            // reach the catch below.
            settingUseCase.cardInfoVerifyUseCase().execute(header, requestModel)
                .onEach { result ->
                    when (result) {
                        is Resource.Success -> {
                            // viewModelScope dispatches on the main thread, so assigning value
                            // directly is allowed here. Each Success the flow emits replaces the
                            // previous value.
                            cardInfoVerifyLiveData.value = result.data()
                        }
                        else -> {
                            // Any result other than Success takes this branch, not only
                            // Resource.Error. Whatever result.error() returns for that result is
                            // pushed to the shared error LiveData.
                            errorResponse.value = result.error()
                        }
                    }

                }.launchIn(viewModelScope)
        } catch (e: Exception) {
            // e.message may be null, and then toString() yields the text "null", giving
            // ErrorResponse(1, "null"). The code is 1 for every exception caught here.
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }

    /**
     * Works the same way as cardInfoVerify, with the same CardRequestModel type and the use case's
     * execute method, but routes Success to cardPinResetLiveData.
     */
    fun cardPinResetExe(header: MutableMap<String, String>, requestModel: CardRequestModel) {
        try {
            settingUseCase.cardPinResetExeUseCase().execute(header, requestModel)
                .onEach { result ->
                    when (result) {
                        is Resource.Success -> {
                            cardPinResetLiveData.value = result.data()
                        }
                        else -> {
                            errorResponse.value = result.error()
                        }
                    }

                }.launchIn(viewModelScope)
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }

    /**
     * Unlike the card calls, this also logs that a result arrived on success and the message on
     * Resource.Error.
     */
    fun customerBasicInfo(header: MutableMap<String, String>, requestModel: SupportTicketRequest) {
        // Handles the flow as the card calls do, except that the use case method is
        // fetchCustomerBasicInfo and Success feeds customerBasicInfoLiveData.
        try {
            settingUseCase.customerBasicInfoUseCase().fetchCustomerBasicInfo(header, requestModel)
                .onEach { result ->
                    when (result) {
                        is Resource.Success -> {
                            Log.e("data----", "customer basic info received")
                            customerBasicInfoLiveData.value = result.data()
                        }
                        else -> {
                            // The Error check only gates the log line. Other non-Success results
                            // skip the log but are still forwarded to errorResponse on the next
                            // line.
                            if (result is Resource.Error) {
                                Log.e("error-----", result.message().toString())
                            }
                            errorResponse.value = result.error()
                        }
                    }

                }.launchIn(viewModelScope)
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }

    /**
     * Mirrors customerBasicInfo, including its logging, with the complaint use case and
     * customerComplainLiveData as the target.
     */
    fun customerComplain(header: MutableMap<String, String>, requestModel: SupportTicketRequest) {
        try {
            settingUseCase.customerComplainUseCase().fetchCustomerComplain(header, requestModel)
                .onEach { result ->
                    when (result) {
                        is Resource.Success -> {
                            Log.e("data----", "customer complain received")
                            customerComplainLiveData.value = result.data()
                        }
                        else -> {
                            if (result is Resource.Error) {
                                Log.e("error-----", result.message().toString())
                            }
                            errorResponse.value = result.error()
                        }
                    }

                }.launchIn(viewModelScope)
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }

    /**
     * Follows the same pattern but delivers a LimitModel instead of a CommonProcedureDto. Each
     * Success replaces whatever limitInfoLiveData held.
     */
    fun limitInfo(header: MutableMap<String, String>, requestModel: SupportTicketRequest) {
        try {
            settingUseCase.limitInfoUseCase().fetchLimitInfo(header, requestModel)
                .onEach { result ->
                    when (result) {
                        is Resource.Success -> {
                            Log.e("data----", "limit info received")
                            limitInfoLiveData.value = result.data()
                        }
                        else -> {
                            if (result is Resource.Error) {
                                Log.e("error-----", result.message().toString())
                            }
                            errorResponse.value = result.error()
                        }
                    }

                }.launchIn(viewModelScope)
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }

    /**
     * Takes a SupportTicketRequest like the info calls but logs nothing, as with the card calls. A
     * Success delivers the whole list at once and replaces any earlier list.
     */
    fun userAccessList(header: MutableMap<String, String>, requestModel: SupportTicketRequest) {
        try {
            settingUseCase.userAccessListUseCase().fetchUserAccessList(header, requestModel)
                .onEach { result ->
                    when (result) {
                        is Resource.Success -> {
                            userAccessListLiveData.value = result.data()
                        }
                        else -> {
                            errorResponse.value = result.error()
                        }
                    }

                }.launchIn(viewModelScope)
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }

    /**
     * Follows the card-call pattern with a CardRequestModel and delivers the user ID change result
     * to userIdChangeLiveData.
     */
    fun userIdChangeExe(header: MutableMap<String, String>, requestModel: CardRequestModel) {
        try {
            settingUseCase.userIdChangeExeUseCase().execute(header, requestModel)
                .onEach { result ->
                    when (result) {
                        is Resource.Success -> {
                            userIdChangeLiveData.value = result.data()
                        }
                        else -> {
                            errorResponse.value = result.error()
                        }
                    }

                }.launchIn(viewModelScope)
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }

    /**
     * Follows the same pattern and feeds userIdInfoVerifyLiveData. Because failures share
     * errorResponse with the change call, a failed verify and a failed change look alike to an
     * observer.
     */
    fun userIdInfoVerify(header: MutableMap<String, String>, requestModel: CardRequestModel) {
        try {
            settingUseCase.userIdInfoVerifyUseCase().execute(header, requestModel)
                .onEach { result ->
                    when (result) {
                        is Resource.Success -> {
                            userIdInfoVerifyLiveData.value = result.data()
                        }
                        else -> {
                            errorResponse.value = result.error()
                        }
                    }

                }.launchIn(viewModelScope)
        } catch (e: Exception) {
            errorResponse.value = ErrorResponse(1, e.message.toString())
            e.printStackTrace()
        }
    }



}
