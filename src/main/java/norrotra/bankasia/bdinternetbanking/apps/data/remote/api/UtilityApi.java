/*
 * Declares the utility-bill Retrofit suspend calls. Each POSTs a BillPaymentRequest2 to a path
 * relative to the base URL, and the caller resumes with the body in the declared type, or with an
 * exception if the call fails. Each bill kind has an info call with its own reply type and a
 * payment call that reads a CommonProcedureDto. All kinds share the one request type, so nothing
 * here checks which fields a given path needs.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ElectricityBillInfoDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.UtilityDetailsDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.WaterBillInfoDto;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.InsuranceBillResponse;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import app.request.BillPaymentRequest2;

/**
 * The utility-bill API shared by the electricity, water, gas and insurance repositories. Every call
 * sends the Authorization value of its BillPaymentRequest2 apart from the headers map.
 */
public interface UtilityApi {

    /**
     * Electricity info reads an ElectricityBillInfoDto, while the payment call below reads a
     * CommonProcedureDto.
     */
    @POST("access/v1/utility/electricity-bill-info")
    Object electricityBillInfo(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body BillPaymentRequest2 request,
            Continuation<? super ElectricityBillInfoDto> continuation);

    @POST("access/v1/utility/electricity-bill-payment")
    Object electricityBillPaymet(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body BillPaymentRequest2 request,
            Continuation<? super CommonProcedureDto> continuation);

    /**
     * Reads the report into ElectricityBillInfoDto, not a report-specific type, so a change to
     * that DTO affects both this call and the electricity info call.
     */
    @POST("access/v1/utility/bills-report")
    Object billsReport(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body BillPaymentRequest2 request,
            Continuation<? super ElectricityBillInfoDto> continuation);

    /**
     * Reads report rows as UtilityDetailsDto, a different type from the single report reply above.
     */
    @POST("access/v1/utility/bills-report-list")
    Object billsReportList(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body BillPaymentRequest2 request,
            Continuation<? super List<UtilityDetailsDto>> continuation);

    /**
     * Water follows the electricity pattern: info reads a WaterBillInfoDto, and payment reads a
     * CommonProcedureDto.
     */
    @POST("access/v1/utility/water-bill-info")
    Object waterBillInfo(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body BillPaymentRequest2 request,
            Continuation<? super WaterBillInfoDto> continuation);

    @POST("access/v1/utility/water-bill-payment")
    Object waterBillPayment(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body BillPaymentRequest2 request,
            Continuation<? super CommonProcedureDto> continuation);

    /**
     * Reads a List of InsuranceBillResponse, the same domain type that insurance-bill-info below
     * returns singly, so this body must be an array.
     */
    @POST("access/v1/utility/policy-type-list")
    Object getPolicyTypeList(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body BillPaymentRequest2 request,
            Continuation<? super List<InsuranceBillResponse>> continuation);

    /**
     * Reads InsuranceBillResponse from the domain model package rather than a DTO.
     */
    @POST("access/v1/utility/insurance-bill-info")
    Object insuranceBillInfo(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body BillPaymentRequest2 request,
            Continuation<? super InsuranceBillResponse> continuation);

    /**
     * The payment reply is a CommonProcedureDto, like the electricity and water payments.
     */
    @POST("access/v1/utility/insurance-bill-payment")
    Object insuranceBillPayment(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body BillPaymentRequest2 request,
            Continuation<? super CommonProcedureDto> continuation);
}
