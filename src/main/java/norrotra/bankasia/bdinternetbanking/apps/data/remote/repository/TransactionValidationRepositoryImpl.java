/*
 * Answers TransactionValidationRepository's service-status check by forwarding the request to
 * TransactionValidationApi.sourceAccount and returning its result unchanged. Besides the forward,
 * each call writes one error-level Android log entry under the tag "ServiceOnOff".
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import repository.TransactionValidationRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.TransactionValidationApi;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfReq;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.serviceOnOf.ServiceOnOfRes;

import java.util.Map;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionValidationRepositoryImpl implements TransactionValidationRepository {
    private final TransactionValidationApi api;

    @Inject
    public TransactionValidationRepositoryImpl(TransactionValidationApi api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    @Override
    public Object checkServiceStatus(
            Map<String, String> map,
            ServiceOnOfReq reqBody,
            Continuation<? super ServiceOnOfRes> continuation) {
        android.util.Log.e("ServiceOnOff", "Called checkServiceStatus in TransactionValidationRepositoryImpl");
        // The authorization string is read out of reqBody and passed as its own first argument,
        // while reqBody is also sent whole. A null reqBody throws at getAuthorization() before the
        // api is reached, and nothing is caught here, so api failures reach the caller.
        return this.api.sourceAccount(reqBody.getAuthorization(), map, reqBody, continuation);
    }
}
