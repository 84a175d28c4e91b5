/*
 * Asks AccountOpeningRepository for the profession list and passes the answer to observers through
 * two LiveData fields. Success fills the list. Failure sets an ErrorResponseModel built by
 * RetrofitErrorMessage. fetchAccountDetails builds a Single that works on the io scheduler and
 * switches to mainThread before the observer runs, which is why the callbacks can use setValue.
 * Each subscription is kept in disposables.
 */
package viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.ErrorResponseModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.retrofit.RetrofitErrorMessage;

import java.util.List;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import onboarding.AccountTypeDetailsModel;

import repository.AccountOpeningRepository;

import request.AcOpenRequest;

/**
 * State of the basic-information step of account opening: the profession list it offers. The
 * request runs on the io scheduler and its result is published on the main thread; a failure goes
 * into the error field.
 */
public final class SelfOnViewModel extends ViewModel {

    private final AccountOpeningRepository repository = new AccountOpeningRepository();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * This scheduler posts every task to a Handler on the main looper. setValue on a
     * MutableLiveData must run on the main thread, so both observer callbacks depend on it.
     */
    private final Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    private final MutableLiveData<List<AccountTypeDetailsModel>> accountDetailsList = new MutableLiveData<>();
    private final MutableLiveData<ErrorResponseModel> errorResponse = new MutableLiveData<>();

    private final String logTag = "SELFONVM";

    /**
     * Loads the professions (request type "1"); the list goes to accountDetailsList.
     */
    public final void fetchAccountDetails(AcOpenRequest model) {
        Single<List<AccountTypeDetailsModel>> professions = this.repository.fetchProfessionList(model)
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread);
        // A new observer is made on each call. Calling twice starts two requests, and whichever
        // answers last sets the value.
        DisposableSingleObserver<List<AccountTypeDetailsModel>> observer = new DisposableSingleObserver<List<AccountTypeDetailsModel>>() {
            @Override
            public void onSuccess(List<AccountTypeDetailsModel> list) {
                getAccountDetailsList().setValue(list);
            }

            @Override
            public void onError(Throwable e) {
                getError_response().setValue(RetrofitErrorMessage.Companion.getLoginErrorMessage(e));
                Log.e(logTag, "VMError: " + e);
            }
        };
        professions.subscribe(observer);
        // The observer is added after subscribe, so it is already running when it joins the
        // container. It can be disposed along with any others kept there.
        disposables.add(observer);
    }

    public final MutableLiveData<List<AccountTypeDetailsModel>> getAccountDetailsList() {
        return this.accountDetailsList;
    }

    public final MutableLiveData<ErrorResponseModel> getError_response() {
        return this.errorResponse;
    }
}
