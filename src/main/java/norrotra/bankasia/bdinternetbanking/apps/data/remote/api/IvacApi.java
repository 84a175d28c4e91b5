/*
 * Groups five suspending Retrofit POST calls under the v1/visa path that all take the same
 * VisaAppointmentRequest body type. Each call carries an explicit Authorization header string plus
 * a header map. The first two calls yield lists of IvacResponseModel and the other three yield a
 * single one.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.IvacResponseModel;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import app.request.VisaAppointmentRequest;

public interface IvacApi {

    /**
     * Resolves to a list rather than a single model.
     */
    @POST("v1/visa/ivac-visa-type")
    Object ivacVisaType(
            @Header("Authorization") String aToken,
            @HeaderMap Map<String, String> header,
            @Body VisaAppointmentRequest request,
            Continuation<? super List<IvacResponseModel>> continuation);

    /**
     * Also resolves to a list of IvacResponseModel.
     */
    @POST("v1/visa/ivac-center")
    Object ivacVisaCenter(
            @Header("Authorization") String aToken,
            @HeaderMap Map<String, String> header,
            @Body VisaAppointmentRequest request,
            Continuation<? super List<IvacResponseModel>> continuation);

    /**
     * Method name and path keep the spelling "Tarnsaction", so both must change together if
     * renamed.
     */
    @POST("v1/visa/ivac-getTarnsactionId")
    Object getTarnsactionId(
            @Header("Authorization") String aToken,
            @HeaderMap Map<String, String> header,
            @Body VisaAppointmentRequest request,
            Continuation<? super IvacResponseModel> continuation);

    /**
     * Resolves to a single IvacResponseModel.
     */
    @POST("v1/visa/ivac-bill-info")
    Object ivacBillInfo(
            @Header("Authorization") String aToken,
            @HeaderMap Map<String, String> header,
            @Body VisaAppointmentRequest request,
            Continuation<? super IvacResponseModel> continuation);

    /**
     * Posts to the bill-pay path and resolves to a single model.
     */
    @POST("v1/visa/ivac-bill-pay")
    Object ivacBillPayment(
            @Header("Authorization") String aToken,
            @HeaderMap Map<String, String> header,
            @Body VisaAppointmentRequest request,
            Continuation<? super IvacResponseModel> continuation);
}
