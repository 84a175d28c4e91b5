/*
 * Carries the electricity bill lookup, the bill payment and the bill report calls from
 * ElectricityRepository to UtilityApi. Each method takes the authorization from the
 * BillPaymentRequest2 and sends it ahead of the header map, the request and the continuation.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import app.data.repository.ElectricityRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.UtilityApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ElectricityBillInfoDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.UtilityDetailsDto;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.request.BillPaymentRequest2;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

/**
 * Electricity bill and bill-report calls go through the shared UtilityApi.
 */
public final class ElectricityRepositoryImpl implements ElectricityRepository {
    /**
     * This UtilityApi type is also injected into the gas and insurance repositories; this class
     * calls only the electricity and bill report methods on it.
     */
    private final UtilityApi api;

    @Inject
    public ElectricityRepositoryImpl(UtilityApi api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    @Override
    public Object electricityBillInfo(Map<String, String> reqHeader, BillPaymentRequest2 request, Continuation<? super ElectricityBillInfoDto> continuation) {
        return api.electricityBillInfo(request.getAuthorization(), reqHeader, request, continuation);
    }

    @Override
    public Object electricityBillPaymet(Map<String, String> reqHeader, BillPaymentRequest2 request, Continuation<? super CommonProcedureDto> continuation) {
        return api.electricityBillPaymet(request.getAuthorization(), reqHeader, request, continuation);
    }

    /**
     * billsReport yields an ElectricityBillInfoDto, the same type as electricityBillInfo, while
     * billsReportList yields UtilityDetailsDto items. The two report calls reach separate api
     * methods here, and neither feeds the other.
     */
    @Override
    public Object billsReport(Map<String, String> reqHeader, BillPaymentRequest2 request, Continuation<? super ElectricityBillInfoDto> continuation) {
        return api.billsReport(request.getAuthorization(), reqHeader, request, continuation);
    }

    @Override
    public Object billsReportList(Map<String, String> reqHeader, BillPaymentRequest2 request, Continuation<? super List<UtilityDetailsDto>> continuation) {
        return api.billsReportList(request.getAuthorization(), reqHeader, request, continuation);
    }
}
