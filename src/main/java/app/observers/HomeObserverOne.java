/*
 * Dispatches each value a LiveData delivers to a static handler on one of many screen classes,
 * passing along the screen the observer was built for. The constructor fixes a screen and an
 * index, and every onChanged call switches on that index. It forwards the screen and the new value
 * unchanged, then returns right after that one call. Because both fields are final, one instance
 * always reaches the same handler, so a screen needing several callbacks registers one instance
 * per index. Indexes 0 to 28 each have a case; every other int lands on the default.
 */
package app.observers;

import androidx.lifecycle.Observer;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.screen.ServiceActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenAddressActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenCreateAccountActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenOCRActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenVerificationActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.branch_loacation.screen.BranchLocationActivity1;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.emi_calculation.screen.EmiCalculatorActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.forgot_pass_user.screen.ForgotPassword;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.forgot_pass_user.screen.ForgotUserId;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.branch_location.screen.BranchLocationActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen.LoginActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.mobile_token.screen.MobileTokenConfirmActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.notification.screen.NotificationActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.product.screen.ProductActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.quick_reach.screen.QuickReach;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.screen.NewUserRequestActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.screen.Reregistration;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen.OtpPreferenceActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen.RegisterTouchID;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen.SourceAccountAddActivity;

import app.telverix.transactionlimit.TransactionLimitFragment;

import ui.BaseScreen;

// Routes a LiveData change to one of several screen callbacks, selected by index.
public final class HomeObserverOne implements Observer {
    /**
     * Chooses the handler in onChanged; it is set once, so an instance cannot be retargeted after
     * it is registered.
     */
    public final int index;
    /**
     * Handed as the first argument to every handler with no null check here, so a null screen
     * reaches the handler as is.
     */
    public final BaseScreen target;

    /**
     * Takes the screen first and the index second; e.g. new HomeObserverOne(screen, 12) sends
     * every value to LoginActivity.observeLoginResult.
     */
    public HomeObserverOne(BaseScreen target, int index) {
        this.index = index;
        this.target = target;
    }

    /**
     * Implements the raw Observer type, so the value arrives as Object and each handler gets it
     * uncast; any cast happens inside the handler.
     */
    @Override
    public final void onChanged(Object obj) {
        // The numbering belongs to this class alone: HomeObserverTwo uses the same ints for other
        // handlers, so 12 there reaches ForgotPassword.observeResetError rather than a login
        // callback.
        switch (this.index) {
            case 0:
                ServiceActivity.observeServices(this.target, obj);
                return;
            // Indexes 1 and 2 both target AcOpenAddressActivity; which of its two handlers runs
            // depends only on the index the observer was built with.
            case 1:
                AcOpenAddressActivity.bindErrorObserver(this.target, obj);
                return;
            case 2:
                AcOpenAddressActivity.bindUnionObserver(this.target, obj);
                return;
            case 3:
                AcOpenCreateAccountActivity.observeAccountResult(this.target, obj);
                return;
            case 4:
                AcOpenOCRActivity.observeOcrResult(this.target, obj);
                return;
            case 5:
                AcOpenVerificationActivity.observeVerificationResult(this.target, obj);
                return;
            case 6:
                BranchLocationActivity1.callback(this.target, obj);
                return;
            case 7:
                EmiCalculatorActivity.observeEmiResult(this.target, obj);
                return;
            case 8:
                ForgotPassword.observeResetResult(this.target, obj);
                return;
            case 9:
                ForgotUserId.observeUserIdResult(this.target, obj);
                return;
            case 10:
                ForgotUserId.observeUserIdError(this.target, obj);
                return;
            case 11:
                BranchLocationActivity.observeBranches(this.target, obj);
                return;
            case 12:
                LoginActivity.observeLoginResult(this.target, obj);
                return;
            // Indexes 12 to 15 are four distinct LoginActivity handlers, so a screen watching all
            // four needs four observer instances.
            case 13:
                LoginActivity.observeLoginCount(this.target, obj);
                return;
            case 14:
                LoginActivity.observeLoginError(this.target, obj);
                return;
            case 15:
                LoginActivity.observeLoginMessage(this.target, obj);
                return;
            case 16:
                MobileTokenConfirmActivity.observeTokenConfirmation(this.target, obj);
                return;
            case 17:
                NotificationActivity.callNotificationsObserver(this.target, obj);
                return;
            case 18:
                ProductActivity.observeProducts(this.target, obj);
                return;
            // QuickReach has two separate handlers here, at 19 and 20, and they are not
            // interchangeable.
            case 19:
                QuickReach.invokeErrorObserver(this.target, obj);
                return;
            case 20:
                QuickReach.invokeProductErrorObserver(this.target, obj);
                return;
            case 21:
                NewUserRequestActivity.observeRequestError(this.target, obj);
                return;
            case 22:
                NewUserRequestActivity.observeRequestCount(this.target, obj);
                return;
            case 23:
                Reregistration.observeRegistrationResult(this.target, obj);
                return;
            case 24:
                TransactionLimitFragment.dispatchError(this.target, obj);
                return;
            case 25:
                OtpPreferenceActivity.observeOtpPreference(this.target, obj);
                return;
            case 26:
                RegisterTouchID.onStatusChanged(this.target, obj);
                return;
            // RegisterTouchID is reached through three indexes, 26 to 28.
            case 27:
                RegisterTouchID.onRegisterResult(this.target, obj);
                return;
            case 28:
                RegisterTouchID.onOtpErrorChanged(this.target, obj);
                return;
            // Catches every index outside 0 to 28, negatives included, so a value such as 29 or -1
            // reaches SourceAccountAddActivity.dispatchErrorResponse instead of failing.
            default:
                SourceAccountAddActivity.dispatchErrorResponse(this.target, obj);
                return;
        }
    }
}
