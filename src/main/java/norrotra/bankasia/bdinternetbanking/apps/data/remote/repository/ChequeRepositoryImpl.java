/*
 * Routes the cheque features (source accounts, cheque book requests, leaf lookups, status search,
 * positive pay and stop cheque) from the ChequeRepository interface to ChequeApi. Each method is
 * one line. It reads the authorization off the TransferRequest, then hands the api that value, the
 * header map, the request itself and the caller's continuation, in that order. The class keeps no
 * state beyond the injected api. Nothing is cached, retried or converted between the api and the
 * caller, so the result type of each method is fixed by the matching api signature.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import repository.ChequeRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.ChequeApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ChequeResponseDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.request.ChequeStatus2;
import app.request.TransferRequest;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards each cheque call to ChequeApi with the request's authorization as the separate first
 * argument.
 */
public final class ChequeRepositoryImpl implements ChequeRepository {
    /**
     * This is the only state. It is final and set once by the constructor, so every call on one
     * instance reaches the same ChequeApi.
     */
    private final ChequeApi api;

    @Inject
    public ChequeRepositoryImpl(ChequeApi api) {
        // Rejects a null api when the object is built, naming the parameter "api", so a bad
        // injection fails here rather than at the first cheque call.
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    /**
     * Returns whatever the api's suspend function returns. Under the Kotlin coroutine convention
     * that is either the finished CommonProcedureDto or the suspension marker, with the result
     * later delivered through the continuation. A null request throws before the api is reached,
     * because getAuthorization is called on it first.
     */
    @Override
    public Object chequeSourceAccount(Map<String, String> reqHeader, TransferRequest request, Continuation<? super CommonProcedureDto> continuation) {
        return api.chequeSourceAccount(request.getAuthorization(), reqHeader, request, continuation);
    }

    /**
     * Uses the same request as chequeSourceAccount but a separate api method, which yields a list
     * of SourceAccountListDto; neither result is built from the other here.
     */
    @Override
    public Object chequeSourceAccountList(Map<String, String> reqHeader, TransferRequest request, Continuation<? super List<SourceAccountListDto>> continuation) {
        return api.chequeSourceAccountList(request.getAuthorization(), reqHeader, request, continuation);
    }

    @Override
    public Object chequeBookRequest(Map<String, String> reqHeader, TransferRequest request, Continuation<? super CommonProcedureDto> continuation) {
        return api.chequeBookRequest(request.getAuthorization(), reqHeader, request, continuation);
    }

    @Override
    public Object chequeInqueryTypes(Map<String, String> reqHeader, TransferRequest request, Continuation<? super List<ChequeResponseDto>> continuation) {
        return api.chequeInqueryTypes(request.getAuthorization(), reqHeader, request, continuation);
    }

    @Override
    public Object chequeLeafs(Map<String, String> reqHeader, TransferRequest request, Continuation<? super CommonProcedureDto> continuation) {
        return api.chequeLeafs(request.getAuthorization(), reqHeader, request, continuation);
    }

    @Override
    public Object chequeLeafsList(Map<String, String> reqHeader, TransferRequest request, Continuation<? super List<ChequeResponseDto>> continuation) {
        return api.chequeLeafsList(request.getAuthorization(), reqHeader, request, continuation);
    }

    @Override
    public Object chequeLeaveReason(Map<String, String> reqHeader, TransferRequest request, Continuation<? super List<ChequeResponseDto>> continuation) {
        return api.chequeLeaveReason(request.getAuthorization(), reqHeader, request, continuation);
    }

    @Override
    public Object chequeStatusSearch(Map<String, String> reqHeader, TransferRequest request, Continuation<? super CommonProcedureDto> continuation) {
        return api.chequeStatusSearch(request.getAuthorization(), reqHeader, request, continuation);
    }

    /**
     * The list form returns ChequeStatus2 items, a type from the request package rather than a
     * dto, and passes them on unchanged.
     */
    @Override
    public Object chequeStatusSearchList(Map<String, String> reqHeader, TransferRequest request, Continuation<? super List<ChequeStatus2>> continuation) {
        return api.chequeStatusSearchList(request.getAuthorization(), reqHeader, request, continuation);
    }

    @Override
    public Object positivePayRequest(Map<String, String> reqHeader, TransferRequest request, Continuation<? super CommonProcedureDto> continuation) {
        return api.positivePayRequest(request.getAuthorization(), reqHeader, request, continuation);
    }

    @Override
    public Object stopChequeExe(Map<String, String> reqHeader, TransferRequest request, Continuation<? super CommonProcedureDto> continuation) {
        return api.stopChequeExe(request.getAuthorization(), reqHeader, request, continuation);
    }
}
