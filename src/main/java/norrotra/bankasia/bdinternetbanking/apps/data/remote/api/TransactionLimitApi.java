/*
 * Declares one Retrofit POST endpoint that sends a TypeRequest body with the given headers and
 * resolves to a list of TransactionLimitDto as a Kotlin suspend call through the trailing
 * Continuation.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TransactionLimitDto;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import app.request.TypeRequest;

public interface TransactionLimitApi {

    @POST("access/v1/transaction_limit/get-transaction-limits")
    Object getTransactionLimit(
            @HeaderMap Map<String, String> headers,
            @Body TypeRequest typeRequest,
            Continuation<? super List<TransactionLimitDto>> continuation
    );
}
