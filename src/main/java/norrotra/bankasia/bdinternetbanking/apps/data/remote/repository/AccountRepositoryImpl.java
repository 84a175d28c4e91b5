/*
 * Implements AccountRepository in continuation-passing form. Each method takes a header map, a
 * TransferRequest and the Continuation, and hands all three to the AccountApi method of the same
 * name, with the request's authorization split out as the first argument. The Object return
 * follows the coroutine convention: it is either the result or the suspension marker, and the
 * caller's coroutine resolves it. No method reads outCode or catches errors, so failures reach the
 * caller of the suspend function unchanged. Several methods come in pairs named with and without
 * List: one returns CommonProcedureDto and the other the rows.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import app.data.repository.AccountRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.AccountApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.AccountStatementDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountBalanceDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.SourceAccountListDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TransferHistoryDto;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.AccountDetailsModel;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.request.TransferRequest;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pass-through to AccountApi: each call sends the authorization of its TransferRequest, then the
 * header map, the request and the continuation.
 */
public final class AccountRepositoryImpl implements AccountRepository {
    /**
     * The only state the class holds. It is injected once and never replaced, so nothing carries
     * over from one call to the next.
     */
    private final AccountApi api;

    @Inject
    public AccountRepositoryImpl(AccountApi api) {
        // Makes a null api fail at construction instead of at the first call.
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    @Override
    public Object sourceAccount(Map<String, String> map, TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        // getAuthorization is called directly on requestModel, so a null request throws before any
        // network call. The request object is still passed whole after the map.
        return this.api.sourceAccount(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object sourceAccountList(Map<String, String> map, TransferRequest requestModel, Continuation<? super List<SourceAccountListDto>> continuation) {
        return this.api.sourceAccountList(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    /**
     * Maps this upper-case interface name to AccountApi's lower-case sourceAccountBalance.
     */
    @Override
    public Object SourceAccountBalance(Map<String, String> map, TransferRequest requestModel, Continuation<? super SourceAccountBalanceDto> continuation) {
        return this.api.sourceAccountBalance(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object primaryAccountSet(Map<String, String> map, TransferRequest requestModel, Continuation<? super SourceAccountBalanceDto> continuation) {
        // Replies with SourceAccountBalanceDto rather than CommonProcedureDto, so the caller reads
        // the outcome from that type's outCode.
        return this.api.primaryAccountSet(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object sourceAcVerify(Map<String, String> map, TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.sourceAcVerify(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object sourcAcAdd(Map<String, String> map, TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        // The reply passes through untouched. An outCode other than "0" reaches the caller as an
        // ordinary return value, not as an exception.
        return this.api.sourcAcAdd(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object getAccuntBalanceCasaResponse(Map<String, String> map, TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.getAccuntBalanceCasaResponse(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object getAccuntBalanceCasaList(Map<String, String> map, TransferRequest requestModel, Continuation<? super List<AccountDetailsModel>> continuation) {
        // The list reply is typed as the domain model AccountDetailsModel, so the API parses
        // straight into it without a DTO step.
        return this.api.getAccuntBalanceCasaList(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object AccountInfo(Map<String, String> map, TransferRequest requestModel, Continuation<? super SourceAccountBalanceDto> continuation) {
        // Maps the upper-case AccountInfo to AccountApi's accountInfo, and shares its reply type
        // with SourceAccountBalance.
        return this.api.accountInfo(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object sourceAcforStatement(Map<String, String> map, TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.sourceAcforStatement(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object sourceAcforStatementList(Map<String, String> map, TransferRequest requestModel, Continuation<? super List<SourceAccountListDto>> continuation) {
        return this.api.sourceAcforStatementList(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object accountStatement(Map<String, String> map, TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.accountStatement(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object accountStatementList(Map<String, String> map, TransferRequest requestModel, Continuation<? super List<AccountStatementDto>> continuation) {
        // Rows come back typed as AccountStatementDto. The summary call accountStatement and the
        // report call each reply separately with CommonProcedureDto.
        return this.api.accountStatementList(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object accountStatementReport(Map<String, String> map, TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.accountStatementReport(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object forigenExchangeRate(Map<String, String> map, TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.forigenExchangeRate(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object transferLimitCheck(Map<String, String> map, TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.transferLimitCheck(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object duplicateAccountCheck(Map<String, String> map, TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.duplicateAccountCheck(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object transHistory(Map<String, String> map, TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        // transHistory and transHistoryList are separate calls. The rows come only from the List
        // variant, typed as TransferHistoryDto.
        return this.api.transHistory(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object transHistoryList(Map<String, String> map, TransferRequest requestModel, Continuation<? super List<TransferHistoryDto>> continuation) {
        return this.api.transHistoryList(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object qrCashWithdrawlValidation(Map<String, String> map, TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        // Validation and execution are separate calls with separate replies. Nothing here carries
        // a value from the validation reply into the execute request; the caller must copy
        // whatever is needed into the TransferRequest it passes.
        return this.api.qrCashWithdrawlValidation(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object qrCashWithdrawExe(Map<String, String> map, TransferRequest requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.qrCashWithdrawExe(requestModel.getAuthorization(), map, requestModel, continuation);
    }
}
