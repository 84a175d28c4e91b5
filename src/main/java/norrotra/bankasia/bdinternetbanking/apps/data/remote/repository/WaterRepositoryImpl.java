/*
 * Implements WaterRepository's bill lookup and bill payment by forwarding both to the shared
 * UtilityApi rather than a water-specific api. Each method passes the authorization read from the
 * BillPaymentRequest2, the caller's header map and the request itself. It then returns the api's
 * result untouched.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import repository.WaterRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.UtilityApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.WaterBillInfoDto;

import java.util.Map;

import javax.inject.Inject;

import app.request.BillPaymentRequest2;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

public final class WaterRepositoryImpl implements WaterRepository {
    private final UtilityApi api;

    @Inject
    public WaterRepositoryImpl(UtilityApi api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    @Override
    public Object waterBillInfo(
            Map<String, String> reqHeader,
            BillPaymentRequest2 request,
            Continuation<? super WaterBillInfoDto> continuation) {
        // A null request fails at getAuthorization() before any api call. The returned Object
        // follows Kotlin's suspend convention, so it may be the suspension marker rather than a
        // WaterBillInfoDto.
        return api.waterBillInfo(request.getAuthorization(), reqHeader, request, continuation);
    }

    @Override
    public Object waterBillPayment(Map<String, String> reqHeader, BillPaymentRequest2 request, Continuation<? super CommonProcedureDto> continuation) {
        return api.waterBillPayment(request.getAuthorization(), reqHeader, request, continuation);
    }
}
