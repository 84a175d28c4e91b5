/*
 * Turns each blocking Retrofit call into a Single. The Call is created and executed only when a
 * subscriber arrives, so building a Single sends nothing and each new subscription sends the
 * request again. Method names do not describe the endpoints they call; fetchNomineeList and
 * fetchBranchList both issue the same branch request.
 */
package repository;

import java.util.List;
import java.util.concurrent.Callable;

import app.di2.RetrofitBuilder;

import io.reactivex.Single;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.EkycApi;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import onboarding.AccountTypeDetailsModel;
import onboarding.SelfOnBoardingDataModelResponse;

import request.AcOpenMultipartRequest;
import request.AcOpenRequest;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The account-opening (eKYC) calls as RxJava Singles. Each Single runs its call when subscribed
 * (on the subscribing scheduler) and emits the reply body; an HTTP error status or a failed
 * connection is emitted as the error (HttpException / IOException).
 */
public final class AccountOpeningRepository {

    /**
     * The API object is requested inside each callable below, so it is obtained at subscription
     * time on the subscribing thread, not when the Single is built.
     */
    private EkycApi api() {
        return (EkycApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, EkycApi.class,
            "RetrofitBuilder.create(EkycApi::class.java)");
    }

    /** Sends the verification OTP to the mobile number (request type "2"). */
    public Single<SelfOnBoardingDataModelResponse> fetchAccountLimit(AcOpenRequest request) {
        // The OTP send lives under fetchAccountLimit, so callers must go by this mapping, not by
        // the method name.
        return single(() -> api().sendOtp(request));
    }

    /** Checks the verification OTP (request type "3"). */
    public Single<SelfOnBoardingDataModelResponse> fetchAccountStatus(AcOpenRequest request) {
        return single(() -> api().verifyOtp(request));
    }

    /** The products of an account type (request code "1"). */
    public Single<List<SelfOnBoardingDataModelResponse>> fetchAccountList(AcOpenRequest request) {
        return single(() -> api().productList(request));
    }

    /** The branches (request code "7"). */
    public Single<List<SelfOnBoardingDataModelResponse>> fetchNomineeList(AcOpenRequest request) {
        // Same endpoint and same request as fetchBranchList; the two methods differ only in name.
        return single(() -> api().branchList(request));
    }

    /** The branches. */
    public Single<List<SelfOnBoardingDataModelResponse>> fetchBranchList(AcOpenRequest request) {
        return single(() -> api().branchList(request));
    }

    /** The EC record of an NID and date of birth. */
    public Single<SelfOnBoardingDataModelResponse> fetchBankList(AcOpenRequest request) {
        return single(() -> api().nidInfo(request));
    }

    /** Uploads the live photo (multipart: serviceCode, token, photo). */
    public Single<SelfOnBoardingDataModelResponse> fetchAccountDetails(AcOpenMultipartRequest request) {
        // The multipart request is split into its field map and its file list, the two arguments
        // that livePhoto takes.
        return single(() -> api().livePhoto(request.getFields(), request.getFiles()));
    }

    /** Matches the EC photo with the live photo (multipart: requestType, nidNumber, nidPhoto, photo). */
    public Single<SelfOnBoardingDataModelResponse> fetchAccountSummary(AcOpenMultipartRequest request) {
        return single(() -> api().photoMatch(request.getFields(), request.getFiles()));
    }

    /** The professions to choose from. */
    public Single<List<AccountTypeDetailsModel>> fetchProfessionList(AcOpenRequest request) {
        return single(() -> api().professionList(request));
    }

    /** The divisions (request type "1"). */
    public Single<List<SelfOnBoardingDataModelResponse>> fetchAddressList(AcOpenRequest request) {
        return single(() -> api().divisionList(request));
    }

    /** The districts of a division (request type "2"). */
    public Single<List<SelfOnBoardingDataModelResponse>> fetchDocumentList(AcOpenRequest request) {
        return single(() -> api().districtList(request));
    }

    /** The upazilas of a district (request type "3"). */
    public Single<List<SelfOnBoardingDataModelResponse>> fetchIncomeList(AcOpenRequest request) {
        return single(() -> api().upazilaList(request));
    }

    /** The unions of an upazila (request type "5"). */
    public Single<List<SelfOnBoardingDataModelResponse>> fetchOccupationList(AcOpenRequest request) {
        return single(() -> api().unionList(request));
    }

    /** The nominee relations. */
    public Single<List<SelfOnBoardingDataModelResponse>> fetchCountryList(AcOpenRequest request) {
        return single(() -> api().relationList(request));
    }

    /** Submits the application (multipart: its fields and images). */
    public Single<SelfOnBoardingDataModelResponse> submitPersonalInfo(AcOpenMultipartRequest request) {
        return single(() -> api().submit(request.getFields(), request.getFiles()));
    }

    /**
     * Takes a supplier of a Call rather than a Call, because a Retrofit Call can be executed only
     * once. Creating a fresh one per subscription lets the Single be resubscribed or retried.
     */
    private static <T> Single<T> single(Callable<Call<T>> call) {
        return Single.fromCallable(() -> {
            // execute blocks the subscribing thread until the reply arrives, so subscribing on the
            // Android main thread would fail. A connection failure throws IOException, which
            // fromCallable passes to onError.
            Response<T> response = call.call().execute();
            if (!response.isSuccessful()) {
                // Any status outside 200 to 299 becomes an HttpException holding the whole
                // Response, so the subscriber can read the code and the error body from it.
                throw new HttpException(response);
            }
            // A successful reply with no body gives null here. RxJava 2 reports that to the
            // subscriber as a NullPointerException error instead of a value.
            return response.body();
        });
    }
}
