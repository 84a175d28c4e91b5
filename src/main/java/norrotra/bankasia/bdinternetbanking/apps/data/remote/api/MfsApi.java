/*
 * Suspend Retrofit POSTs under access/v1/mfs that all post an MfsRequest with an Authorization
 * value and a header map. Three list endpoints (torvaLinBeneficiaryList,
 * torvaLinBeneficiaryListTrans and mfsTransHistoryList) decode into the same TorvaLinResponse
 * entry type, so a field change there alters all three replies. Single-object calls return
 * CommonProcedureDto, except the beneficiary lookup, which has its own MfsBeneficiaryResponse.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MfsBeneficiaryResponse;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.TorvaLinResponse;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import app.request.MfsRequest;

/**
 * Transfers to mobile wallets, wallet beneficiaries and the wallet transfer history.
 */
public interface MfsApi {

    /**
     * The only call decoded into MfsBeneficiaryResponse; mfsAddBeneficiary posts the same request
     * type and gets a CommonProcedureDto back.
     */
    @POST("access/v1/mfs/mfs-beneficiary-info")
    Object mfsBeneficiaryInfo(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body MfsRequest requestModel, Continuation<? super MfsBeneficiaryResponse> continuation);

    @POST("access/v1/mfs/mfs-add-beneficiary")
    Object mfsAddBeneficiary(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body MfsRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    /**
     * torvaLin pairs: a single CommonProcedureDto from each base path and TorvaLinResponse entries
     * from each -list path, for both the beneficiary and the -trans variants.
     */
    @POST("access/v1/mfs/torva-lin-beneficiary")
    Object torvaLinBeneficiary(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body MfsRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    @POST("access/v1/mfs/torva-lin-beneficiary-list")
    Object torvaLinBeneficiaryList(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body MfsRequest requestModel, Continuation<? super List<TorvaLinResponse>> continuation);

    @POST("access/v1/mfs/torva-lin-beneficiary-trans")
    Object torvaLinBeneficiaryTrans(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body MfsRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    @POST("access/v1/mfs/torva-lin-beneficiary-list-trans")
    Object torvaLinBeneficiaryListTrans(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body MfsRequest requestModel, Continuation<? super List<TorvaLinResponse>> continuation);

    /**
     * Transfer execution is a single call with a CommonProcedureDto reply; nothing in this
     * interface checks or orders it against the beneficiary calls.
     */
    @POST("access/v1/mfs/mfs-transfer-exe")
    Object mfsTransferExe(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body MfsRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    /**
     * History pair: a CommonProcedureDto here, and TorvaLinResponse entries from the -list twin.
     */
    @POST("access/v1/mfs/mfs-trans-history")
    Object mfsTransHistory(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body MfsRequest requestModel, Continuation<? super CommonProcedureDto> continuation);

    @POST("access/v1/mfs/mfs-trans-history-list")
    Object mfsTransHistoryList(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body MfsRequest requestModel, Continuation<? super List<TorvaLinResponse>> continuation);
}
