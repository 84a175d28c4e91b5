/*
 * Bridges LiveData emissions to static handler methods on several activities, fragments and a
 * router, so one observer class can serve many observed values. Each instance is fixed at
 * construction to a selector and a screen. onChanged switches on the selector and passes the
 * screen and the emitted value to exactly one handler. Cases 0 to 28 are explicit, and every other
 * selector, including negative ones, goes to the fragment handler in the default branch. The case
 * numbers must match the selector values used where these observers are created, because a shifted
 * number sends values to a different handler without any error.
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
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment.Statement;
import app.torvalin.OtherBankBeneficiaryFragment;
import app.torvalin.ScreenRouter;
import ui.BaseScreen;

// Forwards a LiveData change to one of the screens' handlers, selected by which.
public final class DashboardChangeObserver implements Observer {
    /**
     * Selector fixed for the life of the observer. For example, 5 sends each value to
     * OtherBankBeneficiaryActivity.onBranchesLoaded, while 29 or -1 reaches the default branch.
     */
    public final int which;
    /**
     * Screen handed unchanged as the first argument to whichever handler is chosen; no type check
     * is made on it here.
     */
    public final BaseScreen screen;

    /**
     * The screen comes first and the selector second, the reverse of the field order. Because the
     * two types differ, swapping them at a call site does not compile.
     */
    public DashboardChangeObserver(BaseScreen baseScreen, int i) {
        this.which = i;
        this.screen = baseScreen;
    }

    /**
     * The raw Observer type is implemented, so the value arrives as Object and each handler must
     * interpret it itself.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Each case returns right after its call, so a change reaches only one handler and never
        // falls through to the next case.
        switch (this.which) {
            case 0:
                SourceAccountAddActivity.dispatchOtpResponse(this.screen, obj);
                return;
            case 1:
                MfsAddBeneficiaryActivity.dispatchOtpResult(this.screen, obj);
                return;
            case 2:
                MfsAddBeneficiaryActivity.dispatchAccountResult(this.screen, obj);
                return;
            case 3:
                MfsAddBeneficiaryActivity.dispatchProviderResult(this.screen, obj);
                return;
            // Selectors 4 to 7 all target OtherBankBeneficiaryActivity, alternating between error
            // handlers and result handlers.
            case 4:
                OtherBankBeneficiaryActivity.onOtpError(this.screen, obj);
                return;
            case 5:
                OtherBankBeneficiaryActivity.onBranchesLoaded(this.screen, obj);
                return;
            case 6:
                OtherBankBeneficiaryActivity.onOtpResult(this.screen, obj);
                return;
            case 7:
                OtherBankBeneficiaryActivity.onOtherError(this.screen, obj);
                return;
            case 8:
                OwnBankBeneficiaryActivity.forwardOtpResult(this.screen, obj);
                return;
            case 9:
                OwnBankBeneficiaryActivity.forwardOwnBankError(this.screen, obj);
                return;
            // Selectors 10 to 19 cover the four cheque screens, with two to three numbers for each
            // screen.
            case 10:
                ChequeBookRequest.dispatchOutcome(this.screen, obj);
                return;
            case 11:
                ChequeBookRequest.dispatchErrorResponse(this.screen, obj);
                return;
            case 12:
                ChequeStatus.dispatchLeafTypeResult(this.screen, obj);
                return;
            case 13:
                ChequeStatus.dispatchAccountResult(this.screen, obj);
                return;
            case 14:
                PositivePayActivity.dispatchAccountList(this.screen, obj);
                return;
            case 15:
                PositivePayActivity.dispatchStatusResult(this.screen, obj);
                return;
            case 16:
                PositivePayActivity.dispatchErrorResult(this.screen, obj);
                return;
            case 17:
                StopCheque.onAccountListResult(this.screen, obj);
                return;
            case 18:
                StopCheque.onErrorResult(this.screen, obj);
                return;
            case 19:
                StopCheque.onReasonListResult(this.screen, obj);
                return;
            case 20:
                WelcomeDashboardActivity.dispatchProfileResult(this.screen, obj);
                return;
            // Selectors 21 to 23 all feed the Home fragment, each for a separate data stream.
            case 21:
                Home.dispatchHomeBalance(this.screen, obj);
                return;
            case 22:
                Home.dispatchHomeAccounts(this.screen, obj);
                return;
            case 23:
                Home.dispatchHomeTransactions(this.screen, obj);
                return;
            case 24:
                Statement.dispatchStatementList(this.screen, obj);
                return;
            case 25:
                Statement.dispatchStatementError(this.screen, obj);
                return;
            // Selectors 26 to 28 route to ScreenRouter rather than to a screen class, but the
            // screen is still passed as the first argument.
            case 26:
                ScreenRouter.dispatchRouteResult(this.screen, obj);
                return;
            case 27:
                ScreenRouter.dispatchRouteChange(this.screen, obj);
                return;
            case 28:
                ScreenRouter.dispatchRouteError(this.screen, obj);
                return;
            // Catches every selector not listed above, not only 29, so a mistyped or out-of-range
            // number lands here instead of failing.
            default:
                OtherBankBeneficiaryFragment.dispatchFragmentResult(this.screen, obj);
                return;
        }
    }
}
