/*
 * Implements UniversityRepository's two bill steps, fetching bill info and paying a bill, as
 * direct forwards to UniversityApi. Both methods take the same header map and BillPaymentRequest.
 * They differ only in the api method called and the result type, UniversityBillInfoDto versus
 * CommonProcedureDto.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import repository.UniversityRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.UniversityApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.UniversityBillInfoDto;

import java.util.Map;

import javax.inject.Inject;

import app.request.BillPaymentRequest;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

public final class UniversityRepositoryImpl implements UniversityRepository {
    private final UniversityApi api;

    @Inject
    public UniversityRepositoryImpl(UniversityApi api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    @Override
    public Object universityBillInfo(Map<String, String> reqHeader, BillPaymentRequest request, Continuation<? super UniversityBillInfoDto> continuation) {
        // As in universityBillPayment, the request's own authorization value is passed ahead of
        // the header map as a separate argument, and the request is also sent whole.
        return this.api.universityBillInfo(request.getAuthorization(), reqHeader, request, continuation);
    }

    @Override
    public Object universityBillPayment(Map<String, String> reqHeader, BillPaymentRequest request, Continuation<? super CommonProcedureDto> continuation) {
        // A null request fails at getAuthorization() before any api call is made.
        return this.api.universityBillPayment(request.getAuthorization(), reqHeader, request, continuation);
    }
}
