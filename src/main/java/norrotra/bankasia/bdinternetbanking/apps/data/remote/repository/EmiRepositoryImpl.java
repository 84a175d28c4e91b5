/*
 * Sends loan EMI and FDR calculation inputs to EmiApi and hands back its EmiDto. The two methods
 * take different input types, LoanCalcInput and LoanCalcInputAlt, but share the result type. No
 * authorization is sent, only the header map, the input and the continuation.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.EmiApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.EmiDto;

import java.util.Map;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;

import app.request.LoanCalcInput;
import app.request.LoanCalcInputAlt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pass-through to EmiApi for the EMI and the FDR calculation.
 */
public final class EmiRepositoryImpl {
    private final EmiApi api;

    @Inject
    public EmiRepositoryImpl(EmiApi api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    public Object getEmiCalculation(Map<String, String> map, LoanCalcInput loanCalcInput, Continuation<? super EmiDto> continuation) {
        return this.api.getEmiCalculation(map, loanCalcInput, continuation);
    }

    public Object getFdrCalculation(Map<String, String> map, LoanCalcInputAlt loanCalcInputAlt, Continuation<? super EmiDto> continuation) {
        return this.api.getFdrCalculation(map, loanCalcInputAlt, continuation);
    }
}
