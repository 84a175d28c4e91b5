/*
 * Declares one Retrofit suspend call that POSTs a ServiceOnOfReq and resumes with a
 * ServiceOnOfRes, or with an exception if the call fails.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfReq;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfRes;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.Map;

import kotlin.coroutines.Continuation;

/**
 * The service on/off check made before a payment. The request's own authorization value goes in
 * the Authorization header ahead of the header map.
 */
public interface TransactionValidationApi {

    /**
     * Callers reach the service-on-off path through the method named sourceAccount; Retrofit takes
     * the endpoint from the annotation's path, not from the method name.
     */
    @POST("access/v1/transaction-validation/service-on-off")
    Object sourceAccount(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body ServiceOnOfReq reqBody, Continuation<? super ServiceOnOfRes> continuation);
}
