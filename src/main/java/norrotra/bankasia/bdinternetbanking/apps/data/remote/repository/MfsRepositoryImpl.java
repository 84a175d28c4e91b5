/*
 * Carries the MFS beneficiary, transfer and history calls, and the torvaLin beneficiary calls,
 * from MfsRepository to MfsApi. One MfsRequest type is used by all nine methods. Several methods
 * come in pairs: the plain call returns a single CommonProcedureDto, and the List variant returns
 * TorvaLinResponse items. The pairs are torvaLinBeneficiary with torvaLinBeneficiaryList,
 * torvaLinBeneficiaryTrans with torvaLinBeneficiaryListTrans, and mfsTransHistory with
 * mfsTransHistoryList. Each member of a pair reaches its own api method, and nothing here combines
 * their results.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import repository.MfsRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.MfsApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MfsBeneficiaryResponse;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.TorvaLinResponse;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.request.MfsRequest;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pass-through to MfsApi: each call sends the authorization of its MfsRequest, then the header map,
 * the request and the continuation.
 */
public final class MfsRepositoryImpl implements MfsRepository {
    /**
     * This field is final and set once, so all nine calls go to this one MfsApi.
     */
    private final MfsApi api;

    @Inject
    public MfsRepositoryImpl(MfsApi api) {
        // Fails at construction on a null api, naming the parameter "api", so the problem shows up
        // when the repository is built and not at the first transfer.
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    /**
     * This is the only call returning MfsBeneficiaryResponse; the result is passed back exactly as
     * the api gives it.
     */
    @Override
    public Object mfsBeneficiaryInfo(Map<String, String> map, MfsRequest requestModel, Continuation<? super MfsBeneficiaryResponse> continuation) {
        return this.api.mfsBeneficiaryInfo(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object mfsAddBeneficiary(Map<String, String> map, MfsRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.mfsAddBeneficiary(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object torvaLinBeneficiary(Map<String, String> map, MfsRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.torvaLinBeneficiary(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object torvaLinBeneficiaryList(Map<String, String> map, MfsRequest requestModel, Continuation<? super List<TorvaLinResponse>> continuation) {
        return this.api.torvaLinBeneficiaryList(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object torvaLinBeneficiaryTrans(Map<String, String> map, MfsRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.torvaLinBeneficiaryTrans(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object torvaLinBeneficiaryListTrans(Map<String, String> map, MfsRequest requestModel, Continuation<? super List<TorvaLinResponse>> continuation) {
        return this.api.torvaLinBeneficiaryListTrans(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    /**
     * Returns whatever the suspend api function returns: the CommonProcedureDto or the coroutine
     * suspension marker, with the value then given to the continuation.
     */
    @Override
    public Object mfsTransferExe(Map<String, String> map, MfsRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.mfsTransferExe(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object mfsTransHistory(Map<String, String> map, MfsRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.mfsTransHistory(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object mfsTransHistoryList(Map<String, String> map, MfsRequest requestModel, Continuation<? super List<TorvaLinResponse>> continuation) {
        return this.api.mfsTransHistoryList(requestModel.getAuthorization(), map, requestModel, continuation);
    }
}
