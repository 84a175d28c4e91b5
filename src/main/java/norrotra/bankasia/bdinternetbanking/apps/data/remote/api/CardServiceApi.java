/*
 * Each method is a Retrofit suspend POST under access/v1/card-service. It sends an Authorization
 * value, a header map and a card request model, and decodes the reply into the matching card data
 * model. Unlike the account and cheque APIs, most endpoints have a request type of their own, so a
 * field added for one call leaves the other bodies unchanged. Retrofit throws
 * IllegalArgumentException for a null body or header map and raises HttpException on a non-2xx
 * reply.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CardInformationDataM;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CardInformationReqM;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardLastStatementDataM;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardLastStatementReqM;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardSourceCardListDataM;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardSourceCardReqM;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardStatementNewDataM;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardStatementNewReqM;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

/**
 * Card-service calls: the customer's cards, card information and statements. Each call sends the
 * Authorization value of its request apart from the headers map.
 */
public interface CardServiceApi {

    /**
     * Decoded as one CommonProcedureDto; the -list twin below posts the same
     * CreditCardSourceCardReqM and decodes CreditCardSourceCardListDataM entries.
     */
    @POST("access/v1/card-service/credit-card-src")
    Object creditCardSrc(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body CreditCardSourceCardReqM request,
            Continuation<? super CommonProcedureDto> continuation);

    @POST("access/v1/card-service/credit-card-src-list")
    Object creditCardSrcList(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body CreditCardSourceCardReqM request,
            Continuation<? super List<CreditCardSourceCardListDataM>> continuation);

    @POST("access/v1/card-service/credit-card-information")
    Object creditCardInformation(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body CardInformationReqM request,
            Continuation<? super CardInformationDataM> continuation);

    /**
     * The last-statement and full-statement calls use separate request and reply models, so their
     * fields can change independently.
     */
    @POST("access/v1/card-service/view-card-last-statement")
    Object viewCardLastStatement(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body CreditCardLastStatementReqM request,
            Continuation<? super CreditCardLastStatementDataM> continuation);

    /**
     * CreditCardStatementNewReqM is posted only by this call.
     */
    @POST("access/v1/card-service/credit-card-statement")
    Object creditCardStatement(
            @Header("Authorization") String authorization,
            @HeaderMap Map<String, String> header,
            @Body CreditCardStatementNewReqM request,
            Continuation<? super CreditCardStatementNewDataM> continuation);
}
