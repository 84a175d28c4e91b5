/*
 * Declares two Retrofit suspend calls for university fees, both POSTing a BillPaymentRequest to
 * paths relative to the base URL. The caller resumes with the parsed body, or with an exception if
 * the call fails.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.UniversityBillInfoDto;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.Map;

import kotlin.coroutines.Continuation;

import app.request.BillPaymentRequest;

/**
 * University fee calls. Both send the Authorization value of the BillPaymentRequest apart from the
 * headers map.
 */
public interface UniversityApi {

    /**
     * Reads a UniversityBillInfoDto, while the payment call below reads a CommonProcedureDto from
     * the same request type.
     */
    @POST("access/v1/university/university-bill-info")
    Object universityBillInfo(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body BillPaymentRequest request,
            Continuation<? super UniversityBillInfoDto> continuation);

    /**
     * Posts the same BillPaymentRequest type as the bill lookup; nothing here requires the lookup
     * to run first.
     */
    @POST("access/v1/university/university-bill-payment")
    Object universityBillPayment(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body BillPaymentRequest request,
            Continuation<? super CommonProcedureDto> continuation);
}
