/*
 * Forwards ticket lookup, token generation and payment calls to ShohozApi. Each method reads the
 * authorization from its CommissionPaymentRequest and passes it along with the map, the request
 * and the continuation, returning the API result unchanged.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import cd.ShohozRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.ShohozApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ShohozPaymentResponseDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ShohozResponseDto;

import java.util.Map;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

import app.request.CommissionPaymentRequest;

public final class ShohozRepositoryImpl implements ShohozRepository {
    private final ShohozApi api;

    @Inject
    public ShohozRepositoryImpl(ShohozApi api) {
        // The api is checked once, at construction, so the forwarding methods can use it without
        // null checks.
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    @Override
    public Object getTicketInfo(Map<String, String> map, CommissionPaymentRequest commissionPaymentRequest, Continuation<? super ShohozResponseDto> continuation) {
        return this.api.getTicketInfo(commissionPaymentRequest.getAuthorization(), map, commissionPaymentRequest, continuation);
    }

    @Override
    public Object getTokenGenerate(Map<String, String> map, CommissionPaymentRequest commissionPaymentRequest, Continuation<? super ShohozResponseDto> continuation) {
        return this.api.getTokenGenerate(commissionPaymentRequest.getAuthorization(), map, commissionPaymentRequest, continuation);
    }

    @Override
    public Object shohozPayment(Map<String, String> map, CommissionPaymentRequest commissionPaymentRequest, Continuation<? super ShohozPaymentResponseDto> continuation) {
        // A null commissionPaymentRequest throws NullPointerException at getAuthorization, before
        // the API is called.
        return this.api.shohozPayment(commissionPaymentRequest.getAuthorization(), map, commissionPaymentRequest, continuation);
    }
}
