/*
 * Bridges LiveData emissions to static handler methods on the same screens as
 * DashboardChangeObserver, plus the Menu fragment, using its own numbering. Each instance holds a
 * selector and a screen set at construction. onChanged passes the screen and the emitted value to
 * exactly one handler. Cases 0 to 28 are explicit, and every other value goes to
 * OtherBankBeneficiaryFragment.dispatchFragmentError. Because the two observers share no
 * numbering, selector 0 here reaches dispatchAccountCommonResult, while 0 in
 * DashboardChangeObserver reaches dispatchOtpResponse.
 */
package app.welcome.binding;

import androidx.lifecycle.Observer;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen.SourceAccountAddActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen.MfsAddBeneficiaryActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen.OtherBankBeneficiaryActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen.own.OwnBankBeneficiaryActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen.ChequeBookRequest;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen.ChequeStatus;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen.PositivePayActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen.StopCheque;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment.Home;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment.Menu;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment.Statement;
import app.torvalin.OtherBankBeneficiaryFragment;
import app.torvalin.ScreenRouter;
import ui.BaseScreen;

// Forwards a LiveData change to one of the screens' handlers, selected by which.
public final class SecondaryDashboardChangeObserver implements Observer {
    /**
     * Selector fixed for the life of the observer. For example, 22 sends values to
     * Menu.dispatchMenuResult, while 29 or -1 reaches the default branch.
     */
    public final int which;
    /**
     * Passed unchanged as the first argument to the selected handler; this class does not check
     * its type.
     */
    public final BaseScreen screen;

    /**
     * The screen comes first and the selector second, the reverse of the field order.
     */
    public SecondaryDashboardChangeObserver(BaseScreen baseScreen, int i) {
        this.which = i;
        this.screen = baseScreen;
    }

    /**
     * Implements the raw Observer type, so the value arrives as Object and the handler must
     * interpret it.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Each case returns after one call, so no value reaches two handlers.
        switch (this.which) {
            case 0:
                SourceAccountAddActivity.dispatchAccountCommonResult(this.screen, obj);
                return;
            case 1:
                MfsAddBeneficiaryActivity.dispatchOtpError(this.screen, obj);
                return;
            case 2:
                MfsAddBeneficiaryActivity.dispatchAccountError(this.screen, obj);
                return;
            case 3:
                MfsAddBeneficiaryActivity.dispatchProviderError(this.screen, obj);
                return;
            case 4:
                OtherBankBeneficiaryActivity.onAccountResult(this.screen, obj);
                return;
            case 5:
                OtherBankBeneficiaryActivity.onOptionsLoaded(this.screen, obj);
                return;
            case 6:
                OtherBankBeneficiaryActivity.onLimitsLoaded(this.screen, obj);
                return;
            // Selectors 4 to 7 all go to OtherBankBeneficiaryActivity; case 7 is its account error
            // handler.
            case 7:
                OtherBankBeneficiaryActivity.onAccountError(this.screen, obj);
                return;
            // Selectors 8 to 10 all go to OwnBankBeneficiaryActivity: a balance handler, a
            // procedure handler and an error handler.
            case 8:
                OwnBankBeneficiaryActivity.forwardAccountBalance(this.screen, obj);
                return;
            case 9:
                OwnBankBeneficiaryActivity.forwardOwnBankProcedure(this.screen, obj);
                return;
            case 10:
                OwnBankBeneficiaryActivity.forwardAccountError(this.screen, obj);
                return;
            case 11:
                ChequeBookRequest.dispatchCommonResult(this.screen, obj);
                return;
            case 12:
                ChequeStatus.dispatchChequeDetails(this.screen, obj);
                return;
            case 13:
                ChequeStatus.dispatchChequeError(this.screen, obj);
                return;
            case 14:
                PositivePayActivity.dispatchLeavesResult(this.screen, obj);
                return;
            case 15:
                PositivePayActivity.dispatchSubmitResult(this.screen, obj);
                return;
            case 16:
                StopCheque.onCommonResult(this.screen, obj);
                return;
            case 17:
                StopCheque.onTransactionResult(this.screen, obj);
                return;
            case 18:
                WelcomeDashboardActivity.dispatchProfileError(this.screen, obj);
                return;
            // Selectors 19 to 21 feed the Home fragment, ending with its error handler.
            case 19:
                Home.dispatchHomeNotice(this.screen, obj);
                return;
            case 20:
                Home.dispatchHomeOffers(this.screen, obj);
                return;
            case 21:
                Home.dispatchHomeError(this.screen, obj);
                return;
            case 22:
                Menu.dispatchMenuResult(this.screen, obj);
                return;
            case 23:
                Statement.dispatchStatementMonth(this.screen, obj);
                return;
            case 24:
                Statement.dispatchStatementResult(this.screen, obj);
                return;
            case 25:
                ScreenRouter.dispatchRouteInfo(this.screen, obj);
                return;
            case 26:
                ScreenRouter.dispatchRouteStatus(this.screen, obj);
                return;
            case 27:
                ScreenRouter.dispatchRouteAction(this.screen, obj);
                return;
            // Case 28 handles the fragment's outcome, and the default branch handles the same
            // fragment's errors.
            case 28:
                OtherBankBeneficiaryFragment.dispatchFragmentOutcome(this.screen, obj);
                return;
            // Catches every selector not listed above, so an out-of-range or mistyped number is
            // delivered as a fragment error rather than failing.
            default:
                OtherBankBeneficiaryFragment.dispatchFragmentError(this.screen, obj);
                return;
        }
    }
}
