/*
 * Implements CreditCardRepository in continuation-passing form. Each method hands its header map,
 * typed request and continuation to the CardServiceApi method of the same name. Unlike
 * AccountRepositoryImpl, each call has its own request type, and the reply types differ: the
 * source-card pair returns CommonProcedureDto and a list, and the others return their own data
 * models. The Object return is either the coroutine result or the suspension marker.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import repository.CreditCardRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.CardServiceApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CardInformationDataM;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CardInformationReqM;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardLastStatementDataM;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardLastStatementReqM;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardSourceCardListDataM;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardSourceCardReqM;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardStatementNewDataM;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardStatementNewReqM;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards each card-service call to CardServiceApi with the request's authorization as the
 * separate first argument.
 */
public final class CardServiceRepositoryImpl implements CreditCardRepository {
    /**
     * The only state the class holds; it is injected once, so the class keeps no per-call data.
     */
    private final CardServiceApi api;

    @Inject
    public CardServiceRepositoryImpl(CardServiceApi api) {
        // Makes a null api fail at construction rather than on the first card call.
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    @Override
    public Object creditCardSrc(Map<String, String> reqHeader, CreditCardSourceCardReqM request, Continuation<? super CommonProcedureDto> continuation) {
        // The authorization is read from the request before the call, so a null request throws a
        // NullPointerException here, before any network work.
        return api.creditCardSrc(request.getAuthorization(), reqHeader, request, continuation);
    }

    @Override
    public Object creditCardSrcList(Map<String, String> reqHeader, CreditCardSourceCardReqM request, Continuation<? super List<CreditCardSourceCardListDataM>> continuation) {
        // Shares CreditCardSourceCardReqM with creditCardSrc, so a single request object can serve
        // both the summary call and the list call.
        return api.creditCardSrcList(request.getAuthorization(), reqHeader, request, continuation);
    }

    @Override
    public Object creditCardInformation(Map<String, String> reqHeader, CardInformationReqM request, Continuation<? super CardInformationDataM> continuation) {
        return api.creditCardInformation(request.getAuthorization(), reqHeader, request, continuation);
    }

    @Override
    public Object viewCardLastStatement(Map<String, String> reqHeader, CreditCardLastStatementReqM request, Continuation<? super CreditCardLastStatementDataM> continuation) {
        // Takes its own request type, which differs from creditCardStatement's. A request built
        // for one statement call therefore cannot be passed to the other.
        return api.viewCardLastStatement(request.getAuthorization(), reqHeader, request, continuation);
    }

    @Override
    public Object creditCardStatement(Map<String, String> reqHeader, CreditCardStatementNewReqM request, Continuation<? super CreditCardStatementNewDataM> continuation) {
        // The reply is CreditCardStatementNewDataM and passes through unread, so any outcome check
        // is left to the caller.
        return api.creditCardStatement(request.getAuthorization(), reqHeader, request, continuation);
    }
}
