/*
 * Declares a Retrofit endpoint that posts a company and branch request with caller-supplied
 * headers and yields currency rates as a suspending call.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CurrencyDto;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import app.request.CompanyBranchInfo;

public interface CurrencyApi {

    /**
     * The trailing Continuation makes Retrofit treat this as a Kotlin suspend function.
     */
    @POST("access/v1/calculation/currency-rate")
    Object getCurrencyRate(@HeaderMap Map<String, String> header, @Body CompanyBranchInfo aCurrencyRateCalcInput, Continuation<? super List<CurrencyDto>> continuation);

}
