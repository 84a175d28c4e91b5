/*
 * Suspend Retrofit POSTs under access/v1/menu that share the Authorization, header-map and body
 * shape of the other remote APIs. The two menu calls post a TransferRequest and decode lists of
 * MenuResponse, while the three biller calls post BillPaymentRequest2 instead.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ElectricityBillInfoDto;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MenuResponse;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import app.request.BillPaymentRequest2;
import app.request.TransferRequest;

/**
 * Server menus by menu code and the customer's saved billers.
 */
public interface MenuApi {

    /**
     * dashboardMenu and allUtilityList differ only in path and both decode the same MenuResponse
     * list, so one model change affects both replies.
     */
    @POST("access/v1/menu/dashboard-menu")
    Object dashboardMenu(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest requestModel, Continuation<? super List<MenuResponse>> continuation);

    @POST("access/v1/menu/all-utility-list")
    Object allUtilityList(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body TransferRequest requestModel, Continuation<? super List<MenuResponse>> continuation);

    /**
     * Adding a biller returns one CommonProcedureDto; nothing here refreshes the biller list,
     * which needs a separate utilityBillerAllList call.
     */
    @POST("access/v1/menu/utility-add-biller")
    Object utilityAddBiller(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body BillPaymentRequest2 requestModel, Continuation<? super CommonProcedureDto> continuation);

    /**
     * Biller pair: a single CommonProcedureDto here, and ElectricityBillInfoDto entries from the
     * -list twin below.
     */
    @POST("access/v1/menu/utility-biller-all")
    Object utilityBillerAll(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body BillPaymentRequest2 requestModel, Continuation<? super CommonProcedureDto> continuation);

    @POST("access/v1/menu/utility-biller-all-list")
    Object utilityBillerAllList(@Header("Authorization") String authorization, @HeaderMap Map<String, String> header, @Body BillPaymentRequest2 requestModel, Continuation<? super List<ElectricityBillInfoDto>> continuation);
}
