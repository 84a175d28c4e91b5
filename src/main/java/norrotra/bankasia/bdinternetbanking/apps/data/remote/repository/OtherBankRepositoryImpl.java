/*
 * Serves transfers to other banks through OtherBankApi, covering bank and branch lookups, account
 * length, adding and deleting beneficiaries, destination accounts and execution. Most methods take
 * a CreditCardRequest, but the three destination account methods take a TransferRequest, and the
 * request type decides which object the authorization is read from. Lookups come in pairs: the
 * plain call returns a CommonProcedureDto, and the List call returns OtherBankOptions items.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import app.contract.OtherBankRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.OtherBankApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.OtherBankOptions;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.request.CreditCardRequest;
import app.request.TransferRequest;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pass-through to OtherBankApi: each call sends the authorization of its request, then the header
 * map, the request and the continuation.
 */
public final class OtherBankRepositoryImpl implements OtherBankRepository {
    /**
     * This field is final and set once, so every call on one instance reaches the same
     * OtherBankApi.
     */
    private final OtherBankApi api;

    @Inject
    public OtherBankRepositoryImpl(OtherBankApi api) {
        // Fails when the object is built if the api is null, naming the parameter "api", rather
        // than on the first transfer call.
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    @Override
    public Object otherBankSrc(Map<String, String> map, CreditCardRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.otherBankSrc(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object otherBankSrcList(Map<String, String> map, CreditCardRequest requestModel, Continuation<? super List<OtherBankOptions>> continuation) {
        return this.api.otherBankSrcList(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object otherBankBranchSrc(Map<String, String> map, CreditCardRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.otherBankBranchSrc(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object otherBankBranchSrcList(Map<String, String> map, CreditCardRequest requestModel, Continuation<? super List<OtherBankOptions>> continuation) {
        return this.api.otherBankBranchSrcList(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    /**
     * getBankAcLenth yields one OtherBankOptions rather than a list or a CommonProcedureDto. The
     * name is spelled here exactly as the interface and the api spell it.
     */
    @Override
    public Object getBankAcLenth(Map<String, String> map, CreditCardRequest requestModel, Continuation<? super OtherBankOptions> continuation) {
        return this.api.getBankAcLenth(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object otherBankAddBeneficiaryExe(Map<String, String> map, CreditCardRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.otherBankAddBeneficiaryExe(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object beneficiaryDelete(Map<String, String> map, CreditCardRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.beneficiaryDelete(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    /**
     * The destination account methods take a TransferRequest, so the authorization is read from
     * that type instead of CreditCardRequest. Changing the request type changes the interface
     * signature these overrides must match.
     */
    @Override
    public Object destinationAccount(Map<String, String> map, TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.destinationAccount(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object destinationAccountList(Map<String, String> map, TransferRequest requestModel, Continuation<? super List<OtherBankOptions>> continuation) {
        return this.api.destinationAccountList(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object destinationAccountListTrans(Map<String, String> map, TransferRequest requestModel, Continuation<? super List<OtherBankOptions>> continuation) {
        return this.api.destinationAccountListTrans(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    /**
     * The override is named OtherBankdoExecute, as the interface declares it, while the api method
     * it calls is otherBankDoExecute. A search by one spelling will not find the other.
     */
    @Override
    public Object OtherBankdoExecute(Map<String, String> map, CreditCardRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.otherBankDoExecute(requestModel.getAuthorization(), map, requestModel, continuation);
    }
}
