package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.SmartAppApi;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BranchLocation;

import java.util.List;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * The remote branch list, read before login, so the call carries no headers.
 */
public final class BranchRepositoryImpl {
    private final SmartAppApi api;

    @Inject
    public BranchRepositoryImpl(SmartAppApi api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    /**
     * Hands the call to SmartAppApi with only the continuation. The class implements no interface,
     * so callers inject it directly. It returns BranchLocation domain models, not the
     * BranchLocationDto rows of LocationApi.
     */
    public Object getBranchList(Continuation<? super List<BranchLocation>> continuation) {
        return this.api.getBranchList(continuation);
    }
}
