/*
 * Retrofit suspend POSTs under access/v1/cheque, all with the same shape: an Authorization value,
 * a header map, a TransferRequest body, and the Continuation that carries the decoded reply. Every
 * cheque action posts the same TransferRequest type, so the compiler does not check which fields
 * an endpoint needs. As elsewhere, a null body or header map throws IllegalArgumentException
 * before sending, and a non-2xx reply becomes HttpException.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ChequeResponseDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import app.request.ChequeStatus2;
import app.request.TransferRequest;

/**
 * Cheque-book, leaf, positive-pay, stop and status calls. All take a TransferRequest body and send
 * its Authorization value apart from the headers map.
 */
public interface ChequeApi {

    /**
     * The source-account pair mirrors AccountApi's: a single CommonProcedureDto here, and
     * SourceAccountListDto entries from the -list twin.
     */
    @POST("access/v1/cheque/cheque-source-account")
    Object chequeSourceAccount(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body TransferRequest request,
            Continuation<? super CommonProcedureDto> continuation);

    @POST("access/v1/cheque/cheque-source-account-list")
    Object chequeSourceAccountList(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body TransferRequest request,
            Continuation<? super List<SourceAccountListDto>> continuation);

    /**
     * A single CommonProcedureDto reply with no list form.
     */
    @POST("access/v1/cheque/cheque-book-request")
    Object chequeBookRequest(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body TransferRequest request,
            Continuation<? super CommonProcedureDto> continuation);

    /**
     * ChequeResponseDto is the entry type for three lists here (inquiry types, the leaf list and
     * leave reasons), so a field change touches all three replies.
     */
    @POST("access/v1/cheque/cheque-inquery-types")
    Object chequeInqueryTypes(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body TransferRequest request,
            Continuation<? super List<ChequeResponseDto>> continuation);

    /**
     * Leaf pair: a CommonProcedureDto here, and ChequeResponseDto entries from the -list twin.
     */
    @POST("access/v1/cheque/cheque-leafs")
    Object chequeLeafs(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body TransferRequest request,
            Continuation<? super CommonProcedureDto> continuation);

    @POST("access/v1/cheque/cheque-leafs-list")
    Object chequeLeafsList(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body TransferRequest request,
            Continuation<? super List<ChequeResponseDto>> continuation);

    /**
     * Leave reasons come back as a plain list with no single-object twin.
     */
    @POST("access/v1/cheque/cheque-leave-reason")
    Object chequeLeaveReason(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body TransferRequest request,
            Continuation<? super List<ChequeResponseDto>> continuation);

    /**
     * Status-search pair; the -list twin decodes into ChequeStatus2, a class from the request
     * package used here as a reply type.
     */
    @POST("access/v1/cheque/cheque-status-search")
    Object chequeStatusSearch(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body TransferRequest request,
            Continuation<? super CommonProcedureDto> continuation);

    @POST("access/v1/cheque/cheque-status-search-list")
    Object chequeStatusSearchList(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body TransferRequest request,
            Continuation<? super List<ChequeStatus2>> continuation);

    /**
     * Positive-pay and stop-cheque are single-reply actions, each decoded as one
     * CommonProcedureDto.
     */
    @POST("access/v1/cheque/positive-pay-request")
    Object positivePayRequest(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body TransferRequest request,
            Continuation<? super CommonProcedureDto> continuation);

    @POST("access/v1/cheque/stop-cheque-exe")
    Object stopChequeExe(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body TransferRequest request,
            Continuation<? super CommonProcedureDto> continuation);
}
