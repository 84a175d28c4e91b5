/*
 * Unlike the other API interfaces, these methods return Retrofit Call objects and send no
 * Authorization value or header map. Most post an AcOpenRequest body. livePhoto, photoMatch and
 * submit send multipart forms, where each map entry becomes a part named by its key and each
 * MultipartBody.Part in the list is sent as built. A Call does nothing until execute or enqueue is
 * called, runs only once, and reports a non-2xx status through its Response instead of throwing.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.api;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import onboarding.AccountTypeDetailsModel;
import onboarding.SelfOnBoardingDataModelResponse;

import request.AcOpenRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Account opening (eKYC) before login: mobile verification, the choice lists, the NID (EC) lookup,
 * the live photo and photo match, and the submission of the application. Plain calls; the
 * account-opening repository runs them on RxJava.
 */
public interface EkycApi {

    @POST("access/v1/ekyc/send-otp")
    Call<SelfOnBoardingDataModelResponse> sendOtp(@Body AcOpenRequest request);

    @POST("access/v1/ekyc/verify-otp")
    Call<SelfOnBoardingDataModelResponse> verifyOtp(@Body AcOpenRequest request);

    @POST("access/v1/ekyc/product-list")
    Call<List<SelfOnBoardingDataModelResponse>> productList(@Body AcOpenRequest request);

    @POST("access/v1/ekyc/branch-list")
    Call<List<SelfOnBoardingDataModelResponse>> branchList(@Body AcOpenRequest request);

    @POST("access/v1/ekyc/nid-info")
    Call<SelfOnBoardingDataModelResponse> nidInfo(@Body AcOpenRequest request);

    /**
     * The multipart calls reject a null field map with IllegalArgumentException, and the file list
     * travels with whatever names and filenames each part already carries.
     */
    @Multipart
    @POST("access/v1/ekyc/live-photo")
    Call<SelfOnBoardingDataModelResponse> livePhoto(@PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> files);

    @Multipart
    @POST("access/v1/ekyc/photo-match")
    Call<SelfOnBoardingDataModelResponse> photoMatch(@PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> files);

    /**
     * The only list here decoded into AccountTypeDetailsModel; the other lists use
     * SelfOnBoardingDataModelResponse.
     */
    @POST("access/v1/ekyc/profession-list")
    Call<List<AccountTypeDetailsModel>> professionList(@Body AcOpenRequest request);

    /**
     * The division, district, upazila and union lists are separate requests; any narrowing of one
     * list by a choice from another travels only in the AcOpenRequest body.
     */
    @POST("access/v1/ekyc/division-list")
    Call<List<SelfOnBoardingDataModelResponse>> divisionList(@Body AcOpenRequest request);

    @POST("access/v1/ekyc/district-list")
    Call<List<SelfOnBoardingDataModelResponse>> districtList(@Body AcOpenRequest request);

    @POST("access/v1/ekyc/upazila-list")
    Call<List<SelfOnBoardingDataModelResponse>> upazilaList(@Body AcOpenRequest request);

    @POST("access/v1/ekyc/union-list")
    Call<List<SelfOnBoardingDataModelResponse>> unionList(@Body AcOpenRequest request);

    @POST("access/v1/ekyc/relation-list")
    Call<List<SelfOnBoardingDataModelResponse>> relationList(@Body AcOpenRequest request);

    @Multipart
    @POST("access/v1/ekyc/submit")
    Call<SelfOnBoardingDataModelResponse> submit(@PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> files);
}
