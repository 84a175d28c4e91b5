/*
 * Declares the Retrofit suspend calls used before login. Each POSTs its own request type with a
 * header map and resumes the caller with the parsed body, or with an exception if the call fails.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ForgotModelDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OtpDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ReRegistrationDto;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.Map;

import kotlin.coroutines.Continuation;

import app.request.AccountVerifyRequest;
import app.request.ActivationRequest;
import app.request.CustomerRequest;
import app.request.OtpRequest;

/**
 * Registration before login: forgot password / user id, the new-user request and the device
 * re-registration. Only the re-registration calls send Authorization apart from the headers map.
 */
public interface RegistrationApi {

    /**
     * Reads a ForgotModelDto, not the CommonProcedureDto that the new-user request below reads, so
     * the two replies are parsed into different shapes.
     */
    @POST("access/v1/registration/forgot-pass-info-verify")
    Object forgotPassInfoVerify(@HeaderMap Map<String, String> header, @Body CustomerRequest customerRequest, Continuation<? super ForgotModelDto> continuation);

    @POST("access/v1/registration/new-user-request")
    Object newUserRequest(@HeaderMap Map<String, String> header, @Body AccountVerifyRequest accountVerifyRequest, Continuation<? super CommonProcedureDto> continuation);

    /**
     * Retrofit leaves out a header whose value is null, so this call still goes out without
     * Authorization if the caller passes null.
     */
    @POST("access/v1/registration/sent-device-re-registration-otp")
    Object sentDeviceReRegistrationOtp(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body ActivationRequest activationRequest, Continuation<? super OtpDto> continuation);

    /**
     * Takes an OtpRequest, a different type from the OtpDto the call above returns, so nothing
     * here passes one to the other.
     */
    @POST("access/v1/registration/device-re-registration-request")
    Object deviceReRegistrationRequest(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body OtpRequest otpRequest, Continuation<? super ReRegistrationDto> continuation);
}
