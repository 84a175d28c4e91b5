/*
 * Maps card transfer operations onto ValridorApi, one API method per repository method: card info,
 * payee token and URL lookups, balance, history, refresh and transfer. Every method takes the same
 * CardTransferRequest type and returns the API result unchanged. The class keeps no state between
 * calls, so it enforces no order, such as refresh before transfer.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import cd.ValridorRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.ValridorApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ValridorDto;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

import app.request.CardTransferRequest;

/**
 * Forwards each call to ValridorApi. The authorization is read from the request object, and the
 * map and continuation are passed through unchanged. A null request throws NullPointerException
 * before any API call is made.
 */
public final class ValridorRepositoryImpl implements ValridorRepository {
    /**
     * The only field; it is set once in the constructor and used by every method.
     */
    private final ValridorApi api;

    @Inject
    public ValridorRepositoryImpl(ValridorApi api) {
        // Construction fails on a null api, with "api" reported as the parameter name.
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    @Override
    public Object getCardInfo(Map<String, String> map, CardTransferRequest cardTransferRequest, Continuation<? super ValridorDto> continuation) {
        // The result is either a ValridorDto or, while the suspend call is pending, the coroutine
        // suspension marker; in that case the value arrives later through the continuation.
        return this.api.getCardInfo(cardTransferRequest.getAuthorization(), map, cardTransferRequest, continuation);
    }

    @Override
    public Object getPayeeGetAccessTotken(Map<String, String> map, CardTransferRequest cardTransferRequest, Continuation<? super ValridorDto> continuation) {
        return this.api.getPayeeGetAccessTotken(cardTransferRequest.getAuthorization(), map, cardTransferRequest, continuation);
    }

    @Override
    public Object getPayeeUrlInfo(Map<String, String> map, CardTransferRequest cardTransferRequest, Continuation<? super ValridorDto> continuation) {
        // getPayeeUrlInfo passes only the authorization and the map to the API. The request
        // supplies the authorization but, unlike in every other method here, is not itself
        // forwarded.
        return this.api.getPayeeUrlInfo(cardTransferRequest.getAuthorization(), map, continuation);
    }

    @Override
    public Object getValridorBalanceInfo(Map<String, String> map, CardTransferRequest cardTransferRequest, Continuation<? super ValridorDto> continuation) {
        return this.api.getValridorBalanceInfo(cardTransferRequest.getAuthorization(), map, cardTransferRequest, continuation);
    }

    @Override
    public Object history(Map<String, String> map, CardTransferRequest cardTransferRequest, Continuation<? super ValridorDto> continuation) {
        return this.api.history(cardTransferRequest.getAuthorization(), map, cardTransferRequest, continuation);
    }

    @Override
    public Object historyList(Map<String, String> map, CardTransferRequest cardTransferRequest, Continuation<? super List<ValridorDto>> continuation) {
        // historyList resolves to a List<ValridorDto>, where history resolves to a single
        // ValridorDto; both forward the same arguments.
        return this.api.historyList(cardTransferRequest.getAuthorization(), map, cardTransferRequest, continuation);
    }

    @Override
    public Object refresh(Map<String, String> map, CardTransferRequest cardTransferRequest, Continuation<? super ValridorDto> continuation) {
        return this.api.refresh(cardTransferRequest.getAuthorization(), map, cardTransferRequest, continuation);
    }

    @Override
    public Object transfer(Map<String, String> map, CardTransferRequest cardTransferRequest, Continuation<? super ValridorDto> continuation) {
        // transfer forwards the request as it is; this class makes no amount or account check.
        return this.api.transfer(cardTransferRequest.getAuthorization(), map, cardTransferRequest, continuation);
    }
}
