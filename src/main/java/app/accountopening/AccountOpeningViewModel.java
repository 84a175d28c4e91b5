/*
 * Connects the account-opening repository to UI observers through LiveData holders. Each public
 * fetch or submit method takes a request model and gets an RxJava Single from the repository. It
 * runs that Single on the IO scheduler and delivers the outcome on the Android main thread. A
 * success writes the response into the one MutableLiveData that method owns, while a failure from
 * any method is logged, converted to an ErrorResponseModel and put into a single shared error
 * holder. Every request's observer goes into one CompositeDisposable, and requests can be started
 * in any order and any number of times without affecting each other.
 */
package app.accountopening;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.ErrorResponseModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.retrofit.RetrofitErrorMessage;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.Scheduler;

import onboarding.AccountStatusModel;
import onboarding.SelfOnBoardingDataModelResponse;

import io.reactivex.observers.DisposableSingleObserver;

import repository.AccountOpeningRepository;

import request.AcOpenMultipartRequest;
import request.AcOpenRequest;

import io.reactivex.Single;

import io.reactivex.schedulers.Schedulers;

/**
 * All state lives in instance fields, so each ViewModel instance has its own repository,
 * disposable bag, scheduler and set of holders.
 */
public final class AccountOpeningViewModel extends ViewModel {

    /**
     * Built with no arguments when the instance is created; every request method in this class
     * goes through this one repository object.
     */
    private final AccountOpeningRepository repository = new AccountOpeningRepository();
    /**
     * Holds the observer of every request started here; disposing the composite cancels all of
     * those still running at once, and anything added after it is disposed is disposed
     * immediately.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Scheduler built from an Executor that posts each Runnable to a Handler on the main Looper,
     * so observeOn(mainThread) runs onSuccess and onError on the UI thread, which
     * MutableLiveData.setValue requires, as it throws IllegalStateException on any other thread.
     * The posted task runs on a later pass of the main loop, not inline.
     */
    private final Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    /**
     * Holders for list responses; like the others they start with no value, so getValue returns
     * null and registered observers get no callback until the matching request first succeeds.
     */
    private final MutableLiveData<List<SelfOnBoardingDataModelResponse>> accountList;
    private final MutableLiveData<SelfOnBoardingDataModelResponse> accountLimit;
    private final MutableLiveData<SelfOnBoardingDataModelResponse> accountStatus;
    private final MutableLiveData<AccountStatusModel> productLiveData;
    private final MutableLiveData<List<SelfOnBoardingDataModelResponse>> addressList;
    private final MutableLiveData<List<SelfOnBoardingDataModelResponse>> documentList;
    private final MutableLiveData<List<SelfOnBoardingDataModelResponse>> incomeList;
    private final MutableLiveData<List<SelfOnBoardingDataModelResponse>> occupationList;
    private final MutableLiveData<List<SelfOnBoardingDataModelResponse>> nomineeList;
    private final MutableLiveData<List<SelfOnBoardingDataModelResponse>> branchList;
    private final MutableLiveData<List<SelfOnBoardingDataModelResponse>> countryList;
    private final MutableLiveData<SelfOnBoardingDataModelResponse> bankList;
    private final MutableLiveData<SelfOnBoardingDataModelResponse> summaryLiveData;
    private final MutableLiveData<SelfOnBoardingDataModelResponse> personalInfo;
    private final MutableLiveData<SelfOnBoardingDataModelResponse> pendingLiveData;
    /**
     * Shared by all fourteen request methods, so a newer failure overwrites an older one and the
     * value alone doesn't tell which request failed.
     */
    private final MutableLiveData<ErrorResponseModel> errorResponse;
    private final MutableLiveData<SelfOnBoardingDataModelResponse> detailsLiveData;

    /**
     * Tag passed to Log.e in every onError; assigned once in the constructor.
     */
    private final String logTag;

    /**
     * Returns at once; the response arrives later on the main thread. Two calls send two requests,
     * and detailsLiveData ends up holding whichever response completes last, which need not be the
     * one requested last.
     */
    public final void fetchAccountDetails(AcOpenMultipartRequest model) {
        // Local alias of the disposables field, the same object.
        CompositeDisposable bag = this.disposables;
        // The repository method runs here on the caller's thread and returns a Single; whatever
        // that Single does when subscribed runs on the IO pool, and its result is then handed to
        // mainThread.
        Single<SelfOnBoardingDataModelResponse> accountDetails = this.repository.fetchAccountDetails(model)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread);
        // A DisposableSingleObserver gets exactly one terminal call, either onSuccess or onError,
        // and nothing after it.
        DisposableSingleObserver<SelfOnBoardingDataModelResponse> observer = new DisposableSingleObserver<SelfOnBoardingDataModelResponse>() {
            @Override
            public void onSuccess(SelfOnBoardingDataModelResponse model) {
                // Replaces any earlier details value; observers in an active lifecycle state are
                // told of the new object.
                getDetailsLiveData().setValue(model);
            }

            @Override
            public void onError(Throwable e) {
                // The failure is reported three ways in turn: stack trace to standard error,
                // converted model to the shared error holder, and a logcat entry under logTag.
                e.printStackTrace();
                // Every request method in this class uses the same conversion from Throwable to
                // ErrorResponseModel.
                getError_response().setValue(RetrofitErrorMessage.Companion.getLoginErrorMessage(e));
                Log.e(getLogTag(), "VMError: " + e);
            }
        };
        // Subscribing is what starts the request; until this line the Single has done no work.
        accountDetails.subscribe(observer);
        // Added after subscribe; if the composite is already disposed, add disposes this observer
        // straight away, cancelling the request just started so neither callback runs.
        bag.add(observer);
    }

    /**
     * Like fetchAccountDetails and submitPersonalInfo, this takes the multipart request type; the
     * other request methods take AcOpenRequest.
     */
    public final void fetchAccountSummary(AcOpenMultipartRequest model) {
        CompositeDisposable bag = this.disposables;
        Single<SelfOnBoardingDataModelResponse> summary = this.repository.fetchAccountSummary(model)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread);
        DisposableSingleObserver<SelfOnBoardingDataModelResponse> observer = new DisposableSingleObserver<SelfOnBoardingDataModelResponse>() {
            @Override
            public void onSuccess(SelfOnBoardingDataModelResponse model) {
                // Only this method writes summaryLiveData.
                getSummaryLiveData().setValue(model);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Example: if a summary request fails while an address request succeeds,
                // addressList updates and the error holder also fires, and a screen watching only
                // the error holder can't tell the failure came from the summary.
                getError_response().setValue(RetrofitErrorMessage.Companion.getLoginErrorMessage(e));
                Log.e(getLogTag(), "VMError: " + e);
            }
        };
        summary.subscribe(observer);
        bag.add(observer);
    }

    /**
     * The success value is a whole List stored as given; an empty list still counts as success and
     * is published, so observers see an empty list rather than an error.
     */
    public final void fetchAccountList(AcOpenRequest model) {
        CompositeDisposable bag = this.disposables;
        Single<List<SelfOnBoardingDataModelResponse>> accountList = this.repository.fetchAccountList(model)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread);
        DisposableSingleObserver<List<SelfOnBoardingDataModelResponse>> observer = new DisposableSingleObserver<List<SelfOnBoardingDataModelResponse>>() {
            @Override
            public void onSuccess(List<SelfOnBoardingDataModelResponse> model) {
                getAccountList().setValue(model);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                getError_response().setValue(RetrofitErrorMessage.Companion.getLoginErrorMessage(e));
                Log.e(getLogTag(), "VMError: " + e);
            }
        };
        accountList.subscribe(observer);
        bag.add(observer);
    }

    /**
     * The local Single is named dayLimit, but its result goes into accountLimit.
     */
    public final void fetchAccountLimit(AcOpenRequest model) {
        CompositeDisposable bag = this.disposables;
        Single<SelfOnBoardingDataModelResponse> dayLimit = this.repository.fetchAccountLimit(model)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread);
        DisposableSingleObserver<SelfOnBoardingDataModelResponse> observer = new DisposableSingleObserver<SelfOnBoardingDataModelResponse>() {
            @Override
            public void onSuccess(SelfOnBoardingDataModelResponse model) {
                // Only this method writes accountLimit.
                getAccountLimit().setValue(model);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                getError_response().setValue(RetrofitErrorMessage.Companion.getLoginErrorMessage(e));
                Log.e(getLogTag(), "VMError: " + e);
            }
        };
        dayLimit.subscribe(observer);
        bag.add(observer);
    }

    /**
     * The response is published as a SelfOnBoardingDataModelResponse in accountStatus.
     */
    public final void fetchAccountStatus(AcOpenRequest model) {
        CompositeDisposable bag = this.disposables;
        Single<SelfOnBoardingDataModelResponse> accountStatus = this.repository.fetchAccountStatus(model)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread);
        DisposableSingleObserver<SelfOnBoardingDataModelResponse> observer = new DisposableSingleObserver<SelfOnBoardingDataModelResponse>() {
            @Override
            public void onSuccess(SelfOnBoardingDataModelResponse model) {
                // A later status request that succeeds overwrites this value; a later one that
                // fails leaves it in place.
                getAccountStatus().setValue(model);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                getError_response().setValue(RetrofitErrorMessage.Companion.getLoginErrorMessage(e));
                Log.e(getLogTag(), "VMError: " + e);
            }
        };
        accountStatus.subscribe(observer);
        bag.add(observer);
    }

    /**
     * Sends a multipart request and publishes the reply in personalInfo. On failure personalInfo
     * keeps its previous value, so an observer waiting for a fresh reply sees only the error
     * holder change.
     */
    public final void submitPersonalInfo(AcOpenMultipartRequest model) {
        CompositeDisposable bag = this.disposables;
        Single<SelfOnBoardingDataModelResponse> info = this.repository.submitPersonalInfo(model)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread);

        DisposableSingleObserver<SelfOnBoardingDataModelResponse> observer = new DisposableSingleObserver<SelfOnBoardingDataModelResponse>() {
            @Override
            public void onSuccess(SelfOnBoardingDataModelResponse model) {
                // Only this method writes personalInfo.
                getPersonalInfo().setValue(model);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                getError_response().setValue(RetrofitErrorMessage.Companion.getLoginErrorMessage(e));
                Log.e(getLogTag(), "VMError: " + e);
            }
        };
        info.subscribe(observer);
        bag.add(observer);
    }

    /**
     * Result list goes only into nomineeList; concurrent calls follow the last-completion-wins
     * rule of the other methods.
     */
    public final void fetchNomineeList(AcOpenRequest model) {
        CompositeDisposable bag = this.disposables;
        Single<List<SelfOnBoardingDataModelResponse>> nomineeList = this.repository.fetchNomineeList(model)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread);

        DisposableSingleObserver<List<SelfOnBoardingDataModelResponse>> observer = new DisposableSingleObserver<List<SelfOnBoardingDataModelResponse>>() {
            @Override
            public void onSuccess(List<SelfOnBoardingDataModelResponse> model) {
                // An observer registered after this point still receives the latest list, since
                // LiveData hands its current value to new active observers.
                getNomineeList().setValue(model);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                getError_response().setValue(RetrofitErrorMessage.Companion.getLoginErrorMessage(e));
                Log.e(getLogTag(), "VMError: " + e);
            }
        };
        nomineeList.subscribe(observer);
        bag.add(observer);
    }

    /**
     * Publishes the returned list in documentList; failure leaves any earlier list untouched.
     */
    public final void fetchDocumentList(AcOpenRequest model) {
        CompositeDisposable bag = this.disposables;
        Single<List<SelfOnBoardingDataModelResponse>> documentList = this.repository.fetchDocumentList(model)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread);

        DisposableSingleObserver<List<SelfOnBoardingDataModelResponse>> observer = new DisposableSingleObserver<List<SelfOnBoardingDataModelResponse>>() {
            @Override
            public void onSuccess(List<SelfOnBoardingDataModelResponse> model) {
                getDocumentList().setValue(model);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                getError_response().setValue(RetrofitErrorMessage.Companion.getLoginErrorMessage(e));
                Log.e(getLogTag(), "VMError: " + e);
            }
        };
        documentList.subscribe(observer);
        bag.add(observer);
    }

    /**
     * Publishes the returned list in addressList; failures go only to the shared error holder.
     */
    public final void fetchAddressList(AcOpenRequest model) {
        CompositeDisposable bag = this.disposables;
        Single<List<SelfOnBoardingDataModelResponse>> addressList = this.repository.fetchAddressList(model)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread);

        DisposableSingleObserver<List<SelfOnBoardingDataModelResponse>> observer = new DisposableSingleObserver<List<SelfOnBoardingDataModelResponse>>() {
            @Override
            public void onSuccess(List<SelfOnBoardingDataModelResponse> model) {
                getAddressList().setValue(model);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                getError_response().setValue(RetrofitErrorMessage.Companion.getLoginErrorMessage(e));
                Log.e(getLogTag(), "VMError: " + e);
            }
        };
        addressList.subscribe(observer);
        bag.add(observer);
    }

    /**
     * Unlike the list methods, the repository here yields a single response object, which is
     * stored in bankList as is.
     */
    public final void fetchBankList(AcOpenRequest model) {
        CompositeDisposable bag = this.disposables;
        Single<SelfOnBoardingDataModelResponse> bankList = this.repository.fetchBankList(model)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread);
        DisposableSingleObserver<SelfOnBoardingDataModelResponse> observer = new DisposableSingleObserver<SelfOnBoardingDataModelResponse>() {
            @Override
            public void onSuccess(SelfOnBoardingDataModelResponse model) {
                getBankList().setValue(model);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                getError_response().setValue(RetrofitErrorMessage.Companion.getLoginErrorMessage(e));
                Log.e(getLogTag(), "VMError: " + e);
            }
        };
        bankList.subscribe(observer);
        bag.add(observer);
    }

    /**
     * Publishes the returned list in branchList.
     */
    public final void fetchBranchList(AcOpenRequest model) {
        CompositeDisposable bag = this.disposables;
        Single<List<SelfOnBoardingDataModelResponse>> branchList = this.repository.fetchBranchList(model)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread);
        DisposableSingleObserver<List<SelfOnBoardingDataModelResponse>> observer = new DisposableSingleObserver<List<SelfOnBoardingDataModelResponse>>() {
            @Override
            public void onSuccess(List<SelfOnBoardingDataModelResponse> model) {
                getBranchList().setValue(model);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                getError_response().setValue(RetrofitErrorMessage.Companion.getLoginErrorMessage(e));
                Log.e(getLogTag(), "VMError: " + e);
            }
        };
        branchList.subscribe(observer);
        bag.add(observer);
    }

    /**
     * Publishes the returned list in countryList.
     */
    public final void fetchCountryList(AcOpenRequest model) {
        CompositeDisposable bag = this.disposables;
        Single<List<SelfOnBoardingDataModelResponse>> countryList = this.repository.fetchCountryList(model)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread);

        DisposableSingleObserver<List<SelfOnBoardingDataModelResponse>> observer = new DisposableSingleObserver<List<SelfOnBoardingDataModelResponse>>() {
            @Override
            public void onSuccess(List<SelfOnBoardingDataModelResponse> model) {
                getCountryList().setValue(model);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                getError_response().setValue(RetrofitErrorMessage.Companion.getLoginErrorMessage(e));
                Log.e(getLogTag(), "VMError: " + e);
            }
        };
        countryList.subscribe(observer);
        bag.add(observer);
    }

    /**
     * Publishes the returned list in occupationList.
     */
    public final void fetchOccupationList(AcOpenRequest model) {
        CompositeDisposable bag = this.disposables;
        Single<List<SelfOnBoardingDataModelResponse>> occupationList = this.repository.fetchOccupationList(model)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread);

        DisposableSingleObserver<List<SelfOnBoardingDataModelResponse>> observer = new DisposableSingleObserver<List<SelfOnBoardingDataModelResponse>>() {
            @Override
            public void onSuccess(List<SelfOnBoardingDataModelResponse> model) {
                getOccupationList().setValue(model);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                getError_response().setValue(RetrofitErrorMessage.Companion.getLoginErrorMessage(e));
                Log.e(getLogTag(), "VMError: " + e);
            }
        };
        occupationList.subscribe(observer);
        bag.add(observer);
    }

    /**
     * Publishes the returned list in incomeList, the last of the request methods, all of which
     * share the same threading and error path.
     */
    public final void fetchIncomeList(AcOpenRequest model) {
        CompositeDisposable bag = this.disposables;
        Single<List<SelfOnBoardingDataModelResponse>> incomeList = this.repository.fetchIncomeList(model)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread);

        DisposableSingleObserver<List<SelfOnBoardingDataModelResponse>> observer = new DisposableSingleObserver<List<SelfOnBoardingDataModelResponse>>() {
            @Override
            public void onSuccess(List<SelfOnBoardingDataModelResponse> model) {
                getIncomeList().setValue(model);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                getError_response().setValue(RetrofitErrorMessage.Companion.getLoginErrorMessage(e));
                Log.e(getLogTag(), "VMError: " + e);
            }
        };
        incomeList.subscribe(observer);
        bag.add(observer);
    }

    /**
     * Field initializers for repository, disposables and mainThread run before this body, so they
     * already exist when the holders are created here.
     */
    public AccountOpeningViewModel() {
        super();
        // Each holder is created with no initial value, not with null set as a value, so observers
        // aren't called until a request succeeds.
        this.accountList = new MutableLiveData();
        this.accountLimit = new MutableLiveData();
        this.accountStatus = new MutableLiveData();
        this.productLiveData = new MutableLiveData();
        this.addressList = new MutableLiveData();
        this.documentList = new MutableLiveData();
        this.incomeList = new MutableLiveData();
        this.occupationList = new MutableLiveData();
        this.nomineeList = new MutableLiveData();
        this.branchList = new MutableLiveData();
        this.countryList = new MutableLiveData();
        this.bankList = new MutableLiveData();
        this.summaryLiveData = new MutableLiveData();
        this.personalInfo = new MutableLiveData();
        this.pendingLiveData = new MutableLiveData();
        this.errorResponse = new MutableLiveData();
        this.detailsLiveData = new MutableLiveData();

        // Fixed tag, so every log line from this class can be filtered together.
        this.logTag = "ACOPENVM";
    }

    /**
     * Returns the mutable holder itself, so callers can both observe it and write to it; any write
     * from a background thread has to use postValue, because setValue checks for the main thread.
     */
    public final MutableLiveData<SelfOnBoardingDataModelResponse> getDetailsLiveData() {
        return this.detailsLiveData;
    }

    public final MutableLiveData<SelfOnBoardingDataModelResponse> getPersonalInfo() {
        return this.personalInfo;
    }

    public final MutableLiveData<List<SelfOnBoardingDataModelResponse>> getNomineeList() {
        return this.nomineeList;
    }

    /**
     * Returns the shared error holder, named getError_response.
     */
    public final MutableLiveData<ErrorResponseModel> getError_response() {
        return this.errorResponse;
    }

    public final MutableLiveData<List<SelfOnBoardingDataModelResponse>> getDocumentList() {
        return this.documentList;
    }

    public final MutableLiveData<List<SelfOnBoardingDataModelResponse>> getAddressList() {
        return this.addressList;
    }

    public final MutableLiveData<SelfOnBoardingDataModelResponse> getBankList() {
        return this.bankList;
    }

    public final MutableLiveData<SelfOnBoardingDataModelResponse> getSummaryLiveData() {
        return this.summaryLiveData;
    }

    public final MutableLiveData<List<SelfOnBoardingDataModelResponse>> getBranchList() {
        return this.branchList;
    }

    public final MutableLiveData<List<SelfOnBoardingDataModelResponse>> getCountryList() {
        return this.countryList;
    }

    public final MutableLiveData<List<SelfOnBoardingDataModelResponse>> getOccupationList() {
        return this.occupationList;
    }

    public final MutableLiveData<List<SelfOnBoardingDataModelResponse>> getIncomeList() {
        return this.incomeList;
    }

    /**
     * Holds an AccountStatusModel, a different type from the response model in accountStatus.
     */
    public final MutableLiveData<AccountStatusModel> getProductLiveData() {
        return this.productLiveData;
    }

    public final MutableLiveData<List<SelfOnBoardingDataModelResponse>> getAccountList() {
        return this.accountList;
    }

    public final MutableLiveData<SelfOnBoardingDataModelResponse> getAccountStatus() {
        return this.accountStatus;
    }

    public final MutableLiveData<SelfOnBoardingDataModelResponse> getAccountLimit() {
        return this.accountLimit;
    }

    /**
     * Read by every onError callback when logging.
     */
    public final String getLogTag() {
        return this.logTag;
    }
}
