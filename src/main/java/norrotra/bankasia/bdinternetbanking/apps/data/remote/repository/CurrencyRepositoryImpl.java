/*
 * Fetches currency rates for a CompanyBranchInfo through CurrencyApi. No authorization is read or
 * sent: the api gets only the header map, the branch info and the continuation. The class
 * implements no interface, so callers depend on it directly rather than on an abstraction.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.CurrencyApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CurrencyDto;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.coroutines.Continuation;

import app.request.CompanyBranchInfo;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pass-through to CurrencyApi: the header map, the branch info and the continuation reach the api
 * unchanged.
 */
public final class CurrencyRepositoryImpl {
    private final CurrencyApi api;

    @Inject
    public CurrencyRepositoryImpl(CurrencyApi api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    public Object getCurrencyRate(Map<String, String> map, CompanyBranchInfo companyBranchInfo, Continuation<? super List<CurrencyDto>> continuation) {
        return this.api.getCurrencyRate(map, companyBranchInfo, continuation);
    }
}
