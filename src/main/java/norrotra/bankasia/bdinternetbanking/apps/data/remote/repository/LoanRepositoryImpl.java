/*
 * Runs the loan list, accountClosing and loanDisburse calls against LoanApi, all with a LoanModel
 * taken from the presentation layer's loan package. No authorization is read or sent; each call
 * gets the header map, the model and the continuation.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.LoanApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.LoanListResponseModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.LoanModel;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pass-through to LoanApi for the loan list, the early settlement and the disbursement.
 */
public final class LoanRepositoryImpl {
    private final LoanApi api;

    @Inject
    public LoanRepositoryImpl(LoanApi api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    public Object getLoanList(Map<String, String> map, LoanModel loanModel, Continuation<? super List<LoanListResponseModel>> continuation) {
        return this.api.getLoanList(map, loanModel, continuation);
    }

    /**
     * accountClosing and loanDisburse both return CommonProcedureDto with the same input type, and
     * differ only in which api method they reach.
     */
    public Object accountClosing(Map<String, String> map, LoanModel loanModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.accountClosing(map, loanModel, continuation);
    }

    public Object loanDisburse(Map<String, String> map, LoanModel loanModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.loanDisburse(map, loanModel, continuation);
    }
}
