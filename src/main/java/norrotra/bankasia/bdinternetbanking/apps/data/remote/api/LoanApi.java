/*
 * Suspend Retrofit POSTs under access/v1/loan. Unlike the account and card APIs there is no
 * separate Authorization parameter, so any credentials must already be in the header map. All
 * three calls post the same LoanModel type, and the list reply decodes into LoanListResponseModel
 * from the presentation layer.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.LoanListResponseModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.LoanModel;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

/**
 * The customer's loans: the list with outstanding amount and interest, early settlement (full or
 * partial) and the disbursement of an applied loan. All take a LoanModel body.
 */
public interface LoanApi {

    @POST("access/v1/loan/loan-list")
    Object getLoanList(@HeaderMap Map<String, String> header, @Body LoanModel loanModel, Continuation<? super List<LoanListResponseModel>> continuation);

    /**
     * Closing and disbursement each return one CommonProcedureDto and have no list form.
     */
    @POST("access/v1/loan/account-closing")
    Object accountClosing(@HeaderMap Map<String, String> header, @Body LoanModel loanModel, Continuation<? super CommonProcedureDto> continuation);

    @POST("access/v1/loan/loan-disburse")
    Object loanDisburse(@HeaderMap Map<String, String> header, @Body LoanModel loanModel, Continuation<? super CommonProcedureDto> continuation);
}
