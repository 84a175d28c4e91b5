/*
 * Fetches the dashboard menu and the utility list, and adds and reads utility billers, through
 * MenuApi. Two request types are in use: the menu and utility list calls take a TransferRequest,
 * and the biller calls take a BillPaymentRequest2. The menu calls return MenuResponse lists.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.repository;

import app.repository.MenuRepository;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.MenuApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ElectricityBillInfoDto;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuResponse;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import app.request.BillPaymentRequest2;
import app.request.TransferRequest;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pass-through to MenuApi: each call sends the authorization of its request, then the header map,
 * the request and the continuation.
 */
public final class MenuRepositoryImpl implements MenuRepository {
    private final MenuApi api;

    @Inject
    public MenuRepositoryImpl(MenuApi api) {
        Intrinsics.checkNotNullParameter(api, "api");
        this.api = api;
    }

    /**
     * The parameter name requestModel is used for both request types. A null one fails on
     * getAuthorization before the api is called.
     */
    @Override
    public Object dashboardMenu(Map<String, String> map, TransferRequest requestModel, Continuation<? super List<MenuResponse>> continuation) {
        return this.api.dashboardMenu(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object allUtilityList(Map<String, String> map, TransferRequest requestModel, Continuation<? super List<MenuResponse>> continuation) {
        return this.api.allUtilityList(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object utilityAddBiller(Map<String, String> map, BillPaymentRequest2 requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.utilityAddBiller(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    /**
     * utilityBillerAll and utilityBillerAllList reach separate api methods with the same request.
     * The first yields one CommonProcedureDto, and the second yields the biller entries typed as
     * ElectricityBillInfoDto.
     */
    @Override
    public Object utilityBillerAll(Map<String, String> map, BillPaymentRequest2 requestModel, Continuation<? super CommonProcedureDto> continuation) {
        return this.api.utilityBillerAll(requestModel.getAuthorization(), map, requestModel, continuation);
    }

    @Override
    public Object utilityBillerAllList(Map<String, String> map, BillPaymentRequest2 requestModel, Continuation<? super List<ElectricityBillInfoDto>> continuation) {
        return this.api.utilityBillerAllList(requestModel.getAuthorization(), map, requestModel, continuation);
    }
}
