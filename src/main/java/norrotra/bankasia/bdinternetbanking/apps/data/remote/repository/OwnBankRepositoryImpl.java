/*
 * Backs the own-bank fund transfer repository by delegating each suspend call to OwnBankApi. The
 * calls cover transfer execution, beneficiary add and views, standing instructions and request
 * info. The class holds no state beyond the injected api, so the calls may come in any order and
 * none depends on another's result here. Each returned Object is either the DTO or list that the
 * continuation expects, or the coroutine suspended marker.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import repository.FundTransferOwnBankRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.OwnBankApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OwnBankViewBeneficiaryDto;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.request.FundTransferRequest;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pass-through to OwnBankApi: each call sends the authorization of its FundTransferRequest, then
 * the header map, the request and the continuation.
 */
public final class OwnBankRepositoryImpl implements FundTransferOwnBankRepository {
    /**
     * Set once by the constructor and shared by all eleven calls.
     */
    private final OwnBankApi api;

    @Inject
    public OwnBankRepositoryImpl(OwnBankApi api) {
        // A null api fails here rather than on the first call.
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    /**
     * The same FundTransferRequest supplies both the authorization argument and the body, so its
     * authorization must be set before this call. A null request throws before the api is reached.
     */
    @Override
    public Object fundTransferOwnBankExecute(Map<String, String> map, FundTransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.fundTransferOwnBankExecute(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object addBeneficiary(Map<String, String> map, FundTransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.addBeneficiary(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object viewBeneficiary(Map<String, String> map, FundTransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.viewBeneficiary(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object viewBeneficiaryAll(Map<String, String> map, FundTransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.viewBeneficiaryAll(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    /**
     * Unlike viewBeneficiary, this call resumes with a list of OwnBankViewBeneficiaryDto rather
     * than a CommonProcedureDto.
     */
    @Override
    public Object viewBeneficiaryList(Map<String, String> map, FundTransferRequest requestModel, Continuation<? super List<OwnBankViewBeneficiaryDto>> continuation) {
        return this.api.viewBeneficiaryList(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    /**
     * Has the same list result type as viewBeneficiaryList; only the api method called differs.
     */
    @Override
    public Object viewBeneficiaryListAll(Map<String, String> map, FundTransferRequest requestModel, Continuation<? super List<OwnBankViewBeneficiaryDto>> continuation) {
        return this.api.viewBeneficiaryListAll(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    /**
     * Also resumes with a list of OwnBankViewBeneficiaryDto, the same row type that the
     * beneficiary lists use.
     */
    @Override
    public Object getInstructionFreqencyList(Map<String, String> map, FundTransferRequest requestModel, Continuation<? super List<OwnBankViewBeneficiaryDto>> continuation) {
        return this.api.getInstructionFreqencyList(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object expireDate(Map<String, String> map, FundTransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.expireDate(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object getRequestInfo(Map<String, String> map, FundTransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.getRequestInfo(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    /**
     * Resumes with a list, whereas getRequestInfo above resumes with a single CommonProcedureDto.
     */
    @Override
    public Object getRequestInfoList(Map<String, String> map, FundTransferRequest requestModel, Continuation<? super List<OwnBankViewBeneficiaryDto>> continuation) {
        return this.api.getRequestInfoList(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object standingInstructionExecute(Map<String, String> map, FundTransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.standingInstructionExecute(requestModel.getAuthorization(), map, requestModel, continuation);
    }
}
