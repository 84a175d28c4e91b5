/*
 * Connects the credit card use cases to SmartAppApi, the same api type the login and image upload
 * repositories use. The calls cover source and destination lookups, charge calculation, execution,
 * statements, card type lists and registration. Every method reads the authorization from its
 * CreditCardRequest and passes it ahead of the header map, the request and the continuation. No
 * value is held between calls, so any order such as lookup before charge calculation before
 * execution is set by the callers, not by this class.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import repository.CreditCardRepository2;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.SmartAppApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CreditCardSrcDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CreditCardStatementDto;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardOptions;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import app.request.CreditCardRequest;
import app.request.CreditCardType;

/**
 * The credit-card transfer side: every call sends the authorization of its CreditCardRequest to
 * SmartAppApi, followed by the map, the request and the continuation.
 */
public final class CreditCardRepositoryImpl implements CreditCardRepository2 {
    /**
     * This type is shared with LoginRepositoryImpl and ImageUploadRepositoryImpl. Each class gets
     * its own injected reference, and whether those are the same object is up to the injector.
     */
    private final SmartAppApi api;

    @Inject
    public CreditCardRepositoryImpl(SmartAppApi api) {
        // Fails at construction on a null api, naming the parameter "api", instead of failing on
        // the first card call.
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    @Override
    public Object creditCardSrc(Map<String, String> map, CreditCardRequest creditCardRequest, Continuation<? super CommonProcedureDto> continuation) {
        // The authorization is read from the same object that is sent as the request, so the
        // separate first argument is whatever that request reports at the moment of the call.
        return this.api.creditCardSrc(creditCardRequest.getAuthorization(), map, creditCardRequest, continuation);
    }

    @Override
    public Object creditCardSrcList(Map<String, String> map, CreditCardRequest creditCardRequest, Continuation<? super List<CreditCardSrcDto>> continuation) {
        return this.api.creditCardSrcList(creditCardRequest.getAuthorization(), map, creditCardRequest, continuation);
    }

    @Override
    public Object creditCardDestination(Map<String, String> map, CreditCardRequest creditCardRequest, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.creditCardDestination(creditCardRequest.getAuthorization(), map, creditCardRequest, continuation);
    }

    @Override
    public Object creditCardDestinationList(Map<String, String> map, CreditCardRequest creditCardRequest, Continuation<? super List<CreditCardOptions>> continuation) {
        return this.api.creditCardDestinationList(creditCardRequest.getAuthorization(), map, creditCardRequest, continuation);
    }

    /**
     * The lower-case names creditCardchargeCalculation and creditCarddoExecute match the api
     * methods exactly. Renaming one side means renaming the api and the interface method as well.
     */
    @Override
    public Object creditCardchargeCalculation(Map<String, String> map, CreditCardRequest creditCardRequest, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.creditCardchargeCalculation(creditCardRequest.getAuthorization(), map, creditCardRequest, continuation);
    }

    @Override
    public Object creditCarddoExecute(Map<String, String> map, CreditCardRequest creditCardRequest, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.creditCarddoExecute(creditCardRequest.getAuthorization(), map, creditCardRequest, continuation);
    }

    @Override
    public Object creditCardStatementList(Map<String, String> map, CreditCardRequest creditCardRequest, Continuation<? super List<CreditCardStatementDto>> continuation) {
        return this.api.creditCardStatementList(creditCardRequest.getAuthorization(), map, creditCardRequest, continuation);
    }

    /**
     * Returns CreditCardType items from the request package, unlike its neighbours, which return
     * dto or model types.
     */
    @Override
    public Object getCardTypeCheckList(Map<String, String> map, CreditCardRequest creditCardRequest, Continuation<? super List<CreditCardType>> continuation) {
        return this.api.getCardTypeCheckList(creditCardRequest.getAuthorization(), map, creditCardRequest, continuation);
    }

    @Override
    public Object submitCreditCardRegistration(Map<String, String> map, CreditCardRequest creditCardRequest, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.submitCreditCardRegistration(creditCardRequest.getAuthorization(), map, creditCardRequest, continuation);
    }
}
