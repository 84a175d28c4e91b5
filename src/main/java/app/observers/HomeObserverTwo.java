/*
 * Forwards each LiveData value to one static screen handler picked by a fixed index, handing it
 * the stored screen and the value unchanged. The screen and index are set in the constructor and
 * never change, so every onChanged on one instance hits the same handler. Indexes 0 to 28 have
 * explicit cases and anything else takes the default. The table is separate from
 * HomeObserverOne's: the same int leads to a different handler in each class. Several numbers
 * still reach the same screen in both, such as 0 for ServiceActivity and 1 and 2 for
 * AcOpenAddressActivity.
 */
package app.observers;

import androidx.lifecycle.Observer;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.screen.ServiceActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenAddressActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenBasicInfoActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenCreateAccountActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenOCRActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenRpaActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenVerificationActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenVerifyNidPhotoActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.branch_loacation.screen.BranchLocationActivity1;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.currency_rate.screen.CurrencyRateActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.emi_calculation.screen.EmiCalculatorActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.forgot_pass_user.screen.ForgotPassword;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.forgot_pass_user.screen.ForgotUserId;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.atm_location.screen.DrabeRenActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen.LoginActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.notification.screen.NotificationActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.product.screen.ProductActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.quick_reach.screen.QuickReach;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.screen.NewUserRequestActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.screen.Reregistration;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.splace_screen.SplashScreen;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen.PrimaryAccountSetActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen.RegisterTouchID;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen.SourceAccountAddActivity;

import app.telverix.transactionlimit.ConventionalTransactionLimitFragment;

import ui.BaseScreen;

// Routes a LiveData change to one of several screen callbacks, selected by index.
public final class HomeObserverTwo implements Observer {
    /**
     * Selects the case in onChanged; it is final, so an instance cannot be pointed at another
     * handler once registered.
     */
    public final int index;
    /**
     * Passed as the first argument of every handler without any check, so a null screen is
     * forwarded as is.
     */
    public final BaseScreen target;

    /**
     * Argument order is screen then index; e.g. new HomeObserverTwo(screen, 24) routes each value
     * to SplashScreen.dispatchOptions.
     */
    public HomeObserverTwo(BaseScreen target, int index) {
        this.index = index;
        this.target = target;
    }

    /**
     * The value comes in as a plain Object because the raw Observer type is implemented, and the
     * handlers receive it without a cast.
     */
    @Override
    public final void onChanged(Object obj) {
        // Each case makes exactly one call and returns at once, so a single change never triggers
        // two handlers.
        switch (this.index) {
            case 0:
                ServiceActivity.observeServiceError(this.target, obj);
                return;
            case 1:
                AcOpenAddressActivity.bindDistrictObserver(this.target, obj);
                return;
            case 2:
                AcOpenAddressActivity.bindCallback(this.target, obj);
                return;
            case 3:
                AcOpenBasicInfoActivity.observeBasicInfo(this.target, obj);
                return;
            case 4:
                AcOpenCreateAccountActivity.dispatchBranchListResponse(this.target, obj);
                return;
            case 5:
                AcOpenOCRActivity.observeOcrError(this.target, obj);
                return;
            // Indexes 1 to 8 all lead to classes in the ac_open package; the registering code must
            // use these exact numbers, since nothing else ties an index to its handler.
            case 6:
                AcOpenRpaActivity.dispatchDataResult(this.target, obj);
                return;
            case 7:
                AcOpenVerificationActivity.forwardDataCallback(this.target, obj);
                return;
            case 8:
                AcOpenVerifyNidPhotoActivity.observeNidPhotoResult(this.target, obj);
                return;
            case 9:
                BranchLocationActivity1.countCallback(this.target, obj);
                return;
            case 10:
                CurrencyRateActivity.observeCurrencyRates(this.target, obj);
                return;
            case 11:
                EmiCalculatorActivity.observeEmiError(this.target, obj);
                return;
            case 12:
                ForgotPassword.observeResetError(this.target, obj);
                return;
            case 13:
                ForgotUserId.observeOtpResult(this.target, obj);
                return;
            case 14:
                DrabeRenActivity.invokeCallback(this.target, obj);
                return;
            case 15:
                LoginActivity.observeDeviceStatus(this.target, obj);
                return;
            case 16:
                LoginActivity.observeVersionInfo(this.target, obj);
                return;
            // Indexes 15 to 18 are four separate LoginActivity handlers; a screen using all of
            // them registers four instances.
            case 17:
                LoginActivity.observeTokenResult(this.target, obj);
                return;
            case 18:
                LoginActivity.observeUserInfo(this.target, obj);
                return;
            case 19:
                NotificationActivity.callErrorObserver(this.target, obj);
                return;
            case 20:
                ProductActivity.observeProductError(this.target, obj);
                return;
            case 21:
                QuickReach.invokeProductsObserver(this.target, obj);
                return;
            case 22:
                NewUserRequestActivity.observeRequestResult(this.target, obj);
                return;
            case 23:
                Reregistration.observeRegistrationError(this.target, obj);
                return;
            // Index 24 is the only route to SplashScreen in either observer class.
            case 24:
                SplashScreen.dispatchOptions(this.target, obj);
                return;
            // Index 25 reaches ConventionalTransactionLimitFragment, while index 24 in
            // HomeObserverOne reaches TransactionLimitFragment; these are two separate classes.
            case 25:
                ConventionalTransactionLimitFragment.onListChanged(this.target, obj);
                return;
            case 26:
                PrimaryAccountSetActivity.observePrimaryAccount(this.target, obj);
                return;
            case 27:
                RegisterTouchID.onRegisterChanged(this.target, obj);
                return;
            case 28:
                RegisterTouchID.onUserFingerChanged(this.target, obj);
                return;
            // Any index outside 0 to 28, negative ones included, falls here and reaches
            // SourceAccountAddActivity.dispatchAccountBalance; nothing rejects a bad index.
            default:
                SourceAccountAddActivity.dispatchAccountBalance(this.target, obj);
                return;
        }
    }
}
