/*
 * Declares the Retrofit calls for transfers to accounts at other banks. Each method is a Kotlin
 * suspend call: its trailing Continuation resumes with the response body converted to the declared
 * type, or with an exception on a non-2xx status or a network failure. Paths are relative, so they
 * resolve against the base URL of the Retrofit instance. Most calls come in pairs, a path and the
 * same path with -list, posted with the same request type. The first reads a CommonProcedureDto
 * and the second a List, so each pair needs two methods.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.OtherBankOptions;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import app.request.CreditCardRequest;
import app.request.TransferRequest;

/**
 * Transfers to other banks: banks, branches, account-number length, beneficiaries and the transfer.
 */
public interface OtherBankApi {

    @POST("access/v1/other-bank/other-bank-src")
    Object otherBankSrc(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CreditCardRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    @POST("access/v1/other-bank/other-bank-src-list")
    Object otherBankSrcList(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CreditCardRequest requestModel, Continuation<? super List<OtherBankOptions>> continuation);

    @POST("access/v1/other-bank/other-bank-branch-src")
    Object otherBankBranchSrc(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CreditCardRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    @POST("access/v1/other-bank/other-bank-branch-src-list")
    Object otherBankBranchSrcList(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CreditCardRequest requestModel, Continuation<? super List<OtherBankOptions>> continuation);

    /**
     * Reads the same OtherBankOptions model as the list calls, but as one object, so the body for
     * this path must be a single object, not an array.
     */
    @POST("access/v1/other-bank/get-bank-ac-lenth")
    Object getBankAcLenth(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CreditCardRequest requestModel, Continuation<? super OtherBankOptions> continuation);

    @POST("access/v1/other-bank/other-bank-add-beneficiary-exe")
    Object otherBankAddBeneficiaryExe(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CreditCardRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    @POST("access/v1/other-bank/beneficiary-delete")
    Object beneficiaryDelete(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CreditCardRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    /**
     * From here the destination-account calls take a TransferRequest as the body, so a caller
     * built around the CreditCardRequest used above must fill a different request type.
     */
    @POST("access/v1/other-bank/destination-account")
    Object destinationAccount(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    @POST("access/v1/other-bank/destination-account-list")
    Object destinationAccountList(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest requestModel, Continuation<? super List<OtherBankOptions>> continuation);

    @POST("access/v1/other-bank/destination-account-list-trans")
    Object destinationAccountListTrans(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest requestModel, Continuation<? super List<OtherBankOptions>> continuation);

    /**
     * Takes a CreditCardRequest again, like the bank, branch and beneficiary calls, not the
     * TransferRequest of the destination-account calls.
     */
    @POST("access/v1/other-bank/other-bank-do-execute")
    Object otherBankDoExecute(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body CreditCardRequest requestModel, Continuation<? super CommonProcedureDto> continuation);
}
