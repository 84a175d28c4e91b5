/*
 * Declares the Retrofit suspend calls for transfers inside this bank, for own-bank beneficiaries
 * and for standing instructions. Each call POSTs a FundTransferRequest with an Authorization value
 * and a header map. The caller resumes with the parsed body, or with an exception if the call
 * fails. Every call takes the same request type, so nothing here checks which fields a given path
 * needs. Replies are either a CommonProcedureDto or a List of OwnBankViewBeneficiaryDto, and that
 * one row type serves the beneficiary, instruction-frequency and request-info lists.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OwnBankViewBeneficiaryDto;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import app.request.FundTransferRequest;

/**
 * Transfers between accounts of this bank, own-bank beneficiaries and standing instructions.
 */
public interface OwnBankApi {

    @POST("access/v1/own-bank/fund-transfer-own-bank-execute")
    Object fundTransferOwnBankExecute(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body FundTransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    @POST("access/v1/own-bank/add-beneficiary")
    Object addBeneficiary(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body FundTransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    /**
     * view-beneficiary and view-beneficiary-all differ only in path: both read a
     * CommonProcedureDto, while their -list counterparts below read arrays of
     * OwnBankViewBeneficiaryDto.
     */
    @POST("access/v1/own-bank/view-beneficiary")
    Object viewBeneficiary(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body FundTransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    @POST("access/v1/own-bank/view-beneficiary-all")
    Object viewBeneficiaryAll(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body FundTransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    @POST("access/v1/own-bank/view-beneficiary-list")
    Object viewBeneficiaryList(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body FundTransferRequest requestModel, Continuation<? super List<OwnBankViewBeneficiaryDto>> continuation);

    @POST("access/v1/own-bank/view-beneficiary-list-all")
    Object viewBeneficiaryListAll(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body FundTransferRequest requestModel, Continuation<? super List<OwnBankViewBeneficiaryDto>> continuation);

    /**
     * Returns the beneficiary row type, not a frequency type, so any frequency values have to be
     * read from fields of OwnBankViewBeneficiaryDto.
     */
    @POST("access/v1/own-bank/get-instruction-freqency-list")
    Object getInstructionFreqencyList(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body FundTransferRequest requestModel, Continuation<? super List<OwnBankViewBeneficiaryDto>> continuation);

    @POST("access/v1/own-bank/expire-date")
    Object expireDate(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body FundTransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    @POST("access/v1/own-bank/get-request-info")
    Object getRequestInfo(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body FundTransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    /**
     * Uses the same row type again, so a change to OwnBankViewBeneficiaryDto changes how the
     * beneficiary, frequency and request-info lists are all parsed.
     */
    @POST("access/v1/own-bank/get-request-info-list")
    Object getRequestInfoList(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body FundTransferRequest requestModel, Continuation<? super List<OwnBankViewBeneficiaryDto>> continuation);

    /**
     * Posts the same FundTransferRequest type as the one-off transfer on the first call; only the
     * path tells the two apart.
     */
    @POST("access/v1/own-bank/standing-instruction-execute")
    Object standingInstructionExecute(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body FundTransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation);
}
