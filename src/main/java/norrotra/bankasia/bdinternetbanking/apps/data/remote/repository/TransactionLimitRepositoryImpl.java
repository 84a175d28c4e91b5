/*
 * Implements TransactionRepository's transaction-limit lookup by handing each call straight to
 * TransactionLimitApi. It does no caching, mapping or error handling of its own, and the one api
 * reference fixed at construction serves every call.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import repository.TransactionRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.TransactionLimitApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TransactionLimitDto;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.request.TypeRequest;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionLimitRepositoryImpl implements TransactionRepository {
    private final TransactionLimitApi api;

    @Inject
    public TransactionLimitRepositoryImpl(TransactionLimitApi api) {
        // A null api is rejected here with an exception, so the field is never null afterwards.
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    @Override
    public Object getTransactionLimit(Map<String, String> map, TypeRequest typeRequest, Continuation<? super List<TransactionLimitDto>> continuation) {
        // The api's return value is passed back untouched. Under Kotlin's suspend convention it is
        // either the list of limits or the suspension marker, with the list later delivered
        // through the continuation.
        return this.api.getTransactionLimit(map, typeRequest, continuation);
    }
}
