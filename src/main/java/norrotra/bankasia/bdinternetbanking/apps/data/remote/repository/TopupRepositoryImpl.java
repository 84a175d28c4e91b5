/*
 * Sends mobile recharge requests to SmartAppApi. Both methods read the authorization from the
 * MobileRechargeRequest and pass it along with the map, the request and the continuation, and both
 * resolve to TopupDto.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import cd.TopupRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.SmartAppApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TopupDto;

import java.util.Map;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import app.request.MobileRechargeRequest;

public final class TopupRepositoryImpl implements TopupRepository {
    private final SmartAppApi api;

    @Inject
    public TopupRepositoryImpl(SmartAppApi api) {
        // A null api is rejected here, at construction.
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    @Override
    public Object mobilerechargeExe(Map<String, String> map, MobileRechargeRequest mobileRechargeRequest, Continuation<? super TopupDto> continuation) {
        return this.api.mobilerechargeExe(mobileRechargeRequest.getAuthorization(), map, mobileRechargeRequest, continuation);
    }

    @Override
    public Object mobilerechargeLimitCheck(Map<String, String> map, MobileRechargeRequest mobileRechargeRequest, Continuation<? super TopupDto> continuation) {
        // The limit check is forwarded on its own. This class does not require it before
        // mobilerechargeExe and does not record its outcome.
        return this.api.mobilerechargeLimitCheck(mobileRechargeRequest.getAuthorization(), map, mobileRechargeRequest, continuation);
    }
}
