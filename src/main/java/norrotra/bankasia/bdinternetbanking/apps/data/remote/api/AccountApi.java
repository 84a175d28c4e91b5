/*
 * Retrofit turns each method into a POST under access/v1/account, resolved against the base URL of
 * the Retrofit instance that creates it. The Continuation parameter makes each one a Kotlin
 * suspend call that returns the decoded reply. A null body or header map makes Retrofit throw
 * IllegalArgumentException before anything is sent. A null authorization just leaves that header
 * out, and a non-2xx reply is thrown as HttpException. Most endpoints come in pairs: a base path
 * decoded as one CommonProcedureDto and a -list twin decoded as a list.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.AccountStatementDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountBalanceDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TransferHistoryDto;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.AccountDetailsModel;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import app.request.TransferRequest;

/**
 * The customer's accounts. Every call sends the Authorization value of its request apart from the
 * header map, and the RSA-encrypted TransferRequest.
 */
public interface AccountApi {

    /**
     * Decoded as one CommonProcedureDto; sourceAccountList posts the same body type to the -list
     * path and decodes SourceAccountListDto entries instead.
     */
    @POST("access/v1/account/source-account")
    Object sourceAccount(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    /**
     * SourceAccountListDto is also the entry type of sourceAcforStatementList here and of the
     * cheque source-account list, so changing its fields changes all three replies.
     */
    @POST("access/v1/account/source-account-list")
    Object sourceAccountList(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest requestModel, Continuation<? super List<SourceAccountListDto>> continuation);

    /**
     * SourceAccountBalanceDto is also the reply type of primaryAccountSet and accountInfo, so a
     * field added for one reply is read from all three, where it may be absent.
     */
    @POST("access/v1/account/source-account-balance")
    Object sourceAccountBalance(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest requestModel, Continuation<? super SourceAccountBalanceDto> continuation);

    @POST("access/v1/account/primary-account-set")
    Object primaryAccountSet(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest requestModel, Continuation<? super SourceAccountBalanceDto> continuation);

    /**
     * Paired with sourcAcAdd below: both post a TransferRequest and return a CommonProcedureDto,
     * and nothing in the interface makes one call wait for the other.
     */
    @POST("access/v1/account/source-ac-verify")
    Object sourceAcVerify(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    /**
     * The path string is what the server receives, so it stays as written even if the method is
     * renamed.
     */
    @POST("access/v1/account/sourc-ac-add")
    Object sourcAcAdd(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    /**
     * The -casa-list twin below decodes into AccountDetailsModel, a domain model, while the other
     * list calls here use dto classes.
     */
    @POST("access/v1/account/get-accunt-balance-casa-response")
    Object getAccuntBalanceCasaResponse(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    @POST("access/v1/account/get-accunt-balance-casa-list")
    Object getAccuntBalanceCasaList(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest requestModel, Continuation<? super List<AccountDetailsModel>> continuation);

    @POST("access/v1/account/account-info")
    Object accountInfo(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest requestModel, Continuation<? super SourceAccountBalanceDto> continuation);

    /**
     * Statement-source pair: the base call returns a CommonProcedureDto, and the -list call reuses
     * SourceAccountListDto.
     */
    @POST("access/v1/account/source-acfor-statement")
    Object sourceAcforStatement(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    @POST("access/v1/account/source-acfor-statement-list")
    Object sourceAcforStatementList(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest requestModel, Continuation<? super List<SourceAccountListDto>> continuation);

    /**
     * Statements come as three calls on one body type: a CommonProcedureDto here, a list of
     * AccountStatementDto, and a report decoded as another CommonProcedureDto.
     */
    @POST("access/v1/account/account-statement")
    Object accountStatement(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    @POST("access/v1/account/account-statement-list")
    Object accountStatementList(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest requestModel, Continuation<? super List<AccountStatementDto>> continuation);

    @POST("access/v1/account/account-statement-report")
    Object accountStatementReport(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    /**
     * A single CommonProcedureDto reply with no -list twin, as with transferLimitCheck and
     * duplicateAccountCheck below.
     */
    @POST("access/v1/account/forigen-exchange-rate")
    Object forigenExchangeRate(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    @POST("access/v1/account/transfer-limit-check")
    Object transferLimitCheck(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    @POST("access/v1/account/duplicate-account-check")
    Object duplicateAccountCheck(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    /**
     * History pair: the -list twin decodes TransferHistoryDto entries.
     */
    @POST("access/v1/account/trans-history")
    Object transHistory(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    @POST("access/v1/account/trans-history-list")
    Object transHistoryList(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest requestModel, Continuation<? super List<TransferHistoryDto>> continuation);

    /**
     * Validation and execution are separate endpoints, and nothing here ties them together, so any
     * order needed between them is kept by the caller.
     */
    @POST("access/v1/account/qr-cash-withdrawl-validation")
    Object qrCashWithdrawlValidation(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    @POST("access/v1/account/qr-cash-withdraw-exe")
    Object qrCashWithdrawExe(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation);
}
