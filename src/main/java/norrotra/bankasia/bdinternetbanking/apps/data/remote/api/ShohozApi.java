/*
 * Declares three Retrofit POST endpoints under the shohoz path. Each takes an Authorization
 * header, a header map and a CommissionPaymentRequest body, and resolves as a Kotlin suspend call
 * through the trailing Continuation. The same request type feeds all three. Token generation and
 * ticket info both return ShohozResponseDto, while payment returns ShohozPaymentResponseDto.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ShohozPaymentResponseDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ShohozResponseDto;

import app.request.CommissionPaymentRequest;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface ShohozApi {

    /**
     * Shares its response type with the ticket-info call, so callers read both results through
     * ShohozResponseDto.
     */
    @POST("v1/shohoz/token-generate")
    Object getTokenGenerate(
            @Header("Authorization") String authorziation,
            @HeaderMap Map<String, String> headers,
            @Body CommissionPaymentRequest commissionPaymentRequest,
            Continuation<? super ShohozResponseDto> continuation
    );

    @POST("v1/shohoz/shohoz-ticket-info")
    Object getTicketInfo(
            @Header("Authorization") String authorziation,
            @HeaderMap Map<String, String> headers,
            @Body CommissionPaymentRequest commissionPaymentRequest,
            Continuation<? super ShohozResponseDto> continuation
    );

    /**
     * This is the only call in the interface that returns the payment response type.
     */
    @POST("v1/shohoz/shohoz-payment")
    Object shohozPayment(
            @Header("Authorization") String authorziation,
            @HeaderMap Map<String, String> headers,
            @Body CommissionPaymentRequest commissionPaymentRequest,
            Continuation<? super ShohozPaymentResponseDto> continuation
    );
}
