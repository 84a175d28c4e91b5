/*
 * Declares three Retrofit POST endpoints under the touchid path: register-execute, register-flag
 * and info-verify. Each takes an Authorization header, a header map and a TransferRequest body,
 * and each resolves to a CommonProcedureDto as a Kotlin suspend call through the trailing
 * Continuation.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.Map;

import kotlin.coroutines.Continuation;

import app.request.TransferRequest;

public interface TouchIdApi {

    /**
     * Retrofit sends the explicit Authorization argument as a header next to each map entry, and
     * it leaves that header out when the value is null.
     */
    @POST("v1/touchid/register-execute")
    Object touchIdRegisterExe(
            @Header("Authorization") String authorziation,
            @HeaderMap Map<String, String> headers,
            @Body TransferRequest touchIdRegisterRequestDto,
            Continuation<? super CommonProcedureDto> continuation
    );

    @POST("v1/touchid/register-flag")
    Object touchIdRegisterFlag(
            @Header("Authorization") String authorziation,
            @HeaderMap Map<String, String> headers,
            @Body TransferRequest touchIdRegisterRequestDto,
            Continuation<? super CommonProcedureDto> continuation
    );

    @POST("v1/touchid/info-verify")
    Object touchIdInfoVerify(
            @Header("Authorization") String authorziation,
            @HeaderMap Map<String, String> headers,
            @Body TransferRequest touchIdRegisterRequestDto,
            Continuation<? super CommonProcedureDto> continuation
    );
}
