/*
 * Serves as both a LiveData Observer and a Play services OnSuccessListener for many welcome-area
 * screens: the constructor fixes a target screen and a selector, onChanged uses the selector to
 * pick one static handler and passes it the target and the new value, and onSuccess ignores the
 * selector entirely. The target is held as a BaseScreen and the value as a plain Object, and each
 * static handler receives them in that form.
 */
package app.ui.handlers;

import androidx.lifecycle.Observer;

import com.google.android.gms.tasks.OnSuccessListener;

import app.torvalin.EducationScreen;
import app.torvalin.OtherBankBeneficiaryFragment;
import app.torvalin.ScreenRouter;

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
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.shohoz.screen.ShohozMicrositActivity;

import ui.BaseScreen;

/**
 * Observer and success listener that forwards each value to the screen handler chosen by {@code selector}.
 */
public final class WelcomeResultObserver implements Observer, OnSuccessListener {
  /**
   * Screen handed back to every handler; both callback paths share it.
   */
  public final BaseScreen target;

  /**
   * Chooses the onChanged branch only; fixed at construction and unused by onSuccess.
   */
  public final int selector;

  public WelcomeResultObserver(BaseScreen target, int selector) {
    this.selector = selector;
    this.target=target;
  }

  @Override
  public final void onChanged(Object value) {
    // Selectors run from 0 to 28 but 16 has no case, so 16, any value above 28 and any negative
    // value all reach the default ShohozMicrositActivity handler; adding a case changes which
    // calls stop reaching it.
    switch (selector) {
      // 0 and 1 reach the MFS result and error handlers, 2 to 4 the other-bank handlers, 5 and 6
      // the own-bank ones.
      case 0:
      MfsAddBeneficiaryActivity.onMfsResult(target,value);
        return;
      case 1:
      MfsAddBeneficiaryActivity.onMfsError(target,value);
        return;
      case 2:
      OtherBankBeneficiaryActivity.onOtherBankResult(target,value);
        return;
      case 3:
      OtherBankBeneficiaryActivity.onBranchLoaded(target,value);
        return;
      case 4:
      OtherBankBeneficiaryActivity.onConfirmResult(target,value);
        return;
      case 5:
      OwnBankBeneficiaryActivity.forwardAccountProcedure(target,value);
        return;
      case 6:
      OwnBankBeneficiaryActivity.forwardOtpError(target,value);
        return;
      // 7 to 15 reach cheque screens: book request, status, positive pay and stop cheque, in that
      // order.
      case 7:
      ChequeBookRequest.dispatchBranchState(target,value);
        return;
      case 8:
      ChequeBookRequest.dispatchSourceAccounts(target,value);
        return;
      case 9:
      ChequeStatus.onChequeStatusResult(target,value);
        return;
      case 10:
      ChequeStatus.onChequeStatusError(target,value);
        return;
      case 11:
      PositivePayActivity.onPositivePayResult(target,value);
        return;
      case 12:
      PositivePayActivity.onPositivePayError(target,value);
        return;
      case 13:
      PositivePayActivity.onPositivePayState(target,value);
        return;
      case 14:
      StopCheque.onChequeListResult(target,value);
        return;
      case 15:
      StopCheque.onLeavesResult(target,value);
        return;
      // 17 to 21 reach the Home, Menu and Statement dashboard fragments; 22 and 23 the router; 24
      // to 28 a fragment and the education screen.
      case 17:
      Home.onHomeResult(target,value);
        return;
      case 18:
      Home.onHomeError(target,value);
        return;
      case 19:
      Menu.onMenuResult(target,value);
        return;
      case 20:
      Statement.onStatementResult(target,value);
        return;
      case 21:
      Statement.onStatementError(target,value);
        return;
      case 22:
      ScreenRouter.routeResult(target,value);
        return;
      case 23:
      ScreenRouter.routeError(target,value);
        return;
      case 24:
      OtherBankBeneficiaryFragment.onFragmentResult(target,value);
        return;
      case 25:
      OtherBankBeneficiaryFragment.onFragmentError(target,value);
        return;
      case 26:
      EducationScreen.onEducationResult(target,value);
        return;
      case 27:
      EducationScreen.onEducationError(target,value);
        return;
      case 28:
      EducationScreen.onEducationState(target,value);
        return;
      default:
      ShohozMicrositActivity.onEventDispatched(target,value);
        return;
    }
  }

  /**
   * Every success callback, whatever the selector, goes to
   * WelcomeDashboardActivity.onDashboardResult with the same target.
   */
  @Override
  public final void onSuccess(Object value) {
    WelcomeDashboardActivity.onDashboardResult(target,value);
  }
}
