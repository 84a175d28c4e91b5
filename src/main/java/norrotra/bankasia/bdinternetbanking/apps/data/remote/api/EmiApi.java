/*
 * Defines two suspending Retrofit POST calls that return the same EmiDto result type but take
 * different request body types.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.EmiDto;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.Map;

import kotlin.coroutines.Continuation;

import app.request.LoanCalcInput;
import app.request.LoanCalcInputAlt;

public interface EmiApi {

    /**
     * The FDR calculation sends a LoanCalcInputAlt body.
     */
    @POST("access/v1/calculation/fdr")
    Object getFdrCalculation(@HeaderMap Map<String, String> header, @Body LoanCalcInputAlt aLoanCalcInputAlt, Continuation<? super EmiDto> continuation);

    /**
     * The EMI calculation sends a LoanCalcInput body instead.
     */
    @POST("access/v1/calculation/emi")
    Object getEmiCalculation(@HeaderMap Map<String, String> header, @Body LoanCalcInput aLoanCalcInput, Continuation<? super EmiDto> continuation);
}
