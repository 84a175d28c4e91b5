/*
 * Requests card and transaction OTPs through the injected use case and publishes the results as
 * LiveData for the UI to observe. Each request collects the use case's flow in viewModelScope, so
 * collection stops when the ViewModel is cleared. A success goes to the matching response field,
 * and an error goes to the shared errorResponse.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OtpDto
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.request.ActivationRequest
import resource.Resource2 as Resource
import app.response.ErrorResponse
import otp.OtpUseCase

class OtpViewModel @Inject constructor(
	private val otpUseCase: OtpUseCase,
) : ViewModel() {

	//OTP
	val transOtpResponse: MutableLiveData<OtpDto> by lazy { MutableLiveData<OtpDto>() }
	val cardOtpResponse: MutableLiveData<OtpDto> by lazy { MutableLiveData<OtpDto>() }
	/**
	 * Shared by both OTP requests, so the latest error from either one overwrites it.
	 */
	val errorResponse: MutableLiveData<ErrorResponse> by lazy { MutableLiveData<ErrorResponse>() }


	fun doCardOtp(header: MutableMap<String, String>, otpRequestModel: ActivationRequest) {
		try {
			// Only Success and Error change state, and any other Resource case is ignored. The
			// catch below covers only exceptions thrown synchronously while the flow is built or
			// launched.
			otpUseCase.cardOtp(header, otpRequestModel).onEach { response ->
				when (response) {
					is Resource.Success -> {
						cardOtpResponse.value = response.data
					}
					is Resource.Error -> {
						errorResponse.value = response.error
					}
					else -> {}
				}
			}.launchIn(viewModelScope)
		} catch (e: Exception) {
			// Wraps the exception message with code 1. A null message becomes the text "null"
			// through toString.
			errorResponse.value = ErrorResponse(1, e.message.toString())
			e.printStackTrace()
		}
	}

	fun sendTransOtp(header: Map<String, String>, otpRequestModel: ActivationRequest) {
		try {
			// Follows the same collect-and-dispatch pattern as doCardOtp, but stores successes in
			// transOtpResponse.
			otpUseCase.transOtp(header, otpRequestModel).onEach { response ->
				when (response) {
					is Resource.Success -> {
						transOtpResponse.value = response.data
					}
					is Resource.Error -> {
						errorResponse.value = response.error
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
