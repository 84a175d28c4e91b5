/*
 * Lists insurance policy types, fetches insurance bill details and pays bills, passing each
 * BillPaymentRequest2 to UtilityApi after reading its authorization. The same request type serves
 * all three steps. The lookups return InsuranceBillResponse from the domain model package, while
 * the payment returns CommonProcedureDto.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import repository.InsuranceRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.UtilityApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.InsuranceBillResponse;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.request.BillPaymentRequest2;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

/**
 * Insurance premium calls go through the shared UtilityApi rather than an api of their own.
 */
public final class InsuranceRepositoryImpl implements InsuranceRepository {
    /**
     * This is the shared UtilityApi; this class touches only its policy type and insurance
     * methods.
     */
    private final UtilityApi api;

    @Inject
    public InsuranceRepositoryImpl(UtilityApi api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    /**
     * A null request fails on getAuthorization before the api is called.
     */
    @Override
    public Object getPolicyTypeList(Map<String, String> reqHeader, BillPaymentRequest2 request, Continuation<? super List<InsuranceBillResponse>> continuation) {
        return api.getPolicyTypeList(request.getAuthorization(), reqHeader, request, continuation);
    }

    @Override
    public Object insuranceBillInfo(Map<String, String> reqHeader, BillPaymentRequest2 request, Continuation<? super InsuranceBillResponse> continuation) {
        return api.insuranceBillInfo(request.getAuthorization(), reqHeader, request, continuation);
    }

    @Override
    public Object insuranceBillPayment(Map<String, String> reqHeader, BillPaymentRequest2 request, Continuation<? super CommonProcedureDto> continuation) {
        return api.insuranceBillPayment(request.getAuthorization(), reqHeader, request, continuation);
    }
}
