/*
 * Declares the Retrofit suspend calls under the valridor path. All but the payee-URL call POST a
 * CardTransferRequest. Every reply is read as ValridorDto, either one object or, for history-list,
 * a List, so one DTO type is parsed from the replies of all eight paths. The caller resumes with
 * the body, or with an exception if the call fails.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ValridorDto;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import app.request.CardTransferRequest;

/**
 * External wallet calls. Each sends the Authorization value of its CardTransferRequest apart from
 * the headers map; the payee-URL call sends no body.
 */
public interface ValridorApi {

    @POST("access/v1/valridor/card-info")
    Object getCardInfo(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body CardTransferRequest request,
            Continuation<? super ValridorDto> continuation);

    @POST("access/v1/valridor/payee-url-info")
    Object getPayeeUrlInfo(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            Continuation<? super ValridorDto> continuation);

    /**
     * Reads the access-token reply into the same ValridorDto as every other call here.
     */
    @POST("access/v1/valridor/payee-access-token")
    Object getPayeeGetAccessTotken(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body CardTransferRequest request,
            Continuation<? super ValridorDto> continuation);

    @POST("access/v1/valridor/balance-info")
    Object getValridorBalanceInfo(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body CardTransferRequest request,
            Continuation<? super ValridorDto> continuation);

    /**
     * Posts the same CardTransferRequest type as the access-token call above.
     */
    @POST("access/v1/valridor/refresh")
    Object refresh(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body CardTransferRequest request,
            Continuation<? super ValridorDto> continuation);

    /**
     * Reads a ValridorDto as well, so the transfer reply is parsed with the same type as the
     * lookups.
     */
    @POST("access/v1/valridor/transfer")
    Object transfer(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body CardTransferRequest request,
            Continuation<? super ValridorDto> continuation);

    /**
     * Reads one ValridorDto, while history-list below reads an array of the same type.
     */
    @POST("access/v1/valridor/history")
    Object history(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body CardTransferRequest request,
            Continuation<? super ValridorDto> continuation);

    @POST("access/v1/valridor/history-list")
    Object historyList(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body CardTransferRequest request,
            Continuation<? super List<ValridorDto>> continuation);
}
