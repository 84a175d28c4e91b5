/*
 * One shared list-item adapter serves many screens. Each instance holds an untyped target object
 * and an action code. On a row click, the code selects the screen class and its static handler,
 * and the target is passed to that handler along with the AdapterView's parent, view, position and
 * id. Because the code decides the cast, the target given to the constructor must be an instance
 * of the class that the code selects.
 */
package ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenAddressActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenCreateAccountActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen.PositivePayActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen.StopCheque;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment.Home;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.FundTransperDashboard;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.stamdingins.StaningInsV2Activity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen.InsuranceBillPayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.ivac.screen.IvacFeePayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen.LoanApplicationActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen.MfsTransfer;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen.MfsTransferHistory;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.valridor.screen.ValridorDashboard;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.CashWithdrawalBranch;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.GreenPinReset;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.topup.screen.TopupDashboard;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.electricity.ElectricityBillPayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.internet.InternetBillPayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.water.WaterBillPayment;

// The target is cast to the screen that the action selects.
public final class MultiScreenItemClickListener implements AdapterView.OnItemClickListener {

      /**
       * Action code fixed at construction. Codes 0 to 17 each name one screen handler; any other
       * value is handled by the default branch.
       */
      public final int action;
    /**
     * Declared as Object so one listener class can serve unrelated screens. Type checking is
     * therefore deferred until a click.
     */
    public final Object target;

    /**
     * Nothing is checked here. A target that does not match the action code is only detected at
     * the first click, when the cast throws ClassCastException. A null target passes the cast and
     * reaches the handler as null.
     */
    public MultiScreenItemClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each case casts, calls one static handler and returns, so exactly one handler runs per
        // click. The position and id are forwarded untouched, so each handler works with the
        // adapter's own indexing.
        switch (action) {
            case 0:
                AcOpenAddressActivity.bindUpazillaSelected((AcOpenAddressActivity) target, parent, view, position, id);
                return;
            case 1:
                AcOpenCreateAccountActivity.forwardAccountTypeSelected((AcOpenCreateAccountActivity) target, parent, view, position, id);
                return;
            case 2:
                PositivePayActivity.onPositivePayItemSelected((PositivePayActivity) target, parent, view, position, id);
                return;
            case 3:
                StopCheque.onChequeSelectedWrapper((StopCheque) target, parent, view, position, id);
                return;
            case 4:
                Home.onHomeItemSelected((Home) target, parent, view, position, id);
                return;
            case 5:
                FundTransperDashboard.onGridItemClick((FundTransperDashboard) target, parent, view, position, id);
                return;
            case 6:
                StaningInsV2Activity.onPlanItemSelected((StaningInsV2Activity) target, parent, view, position, id);
                return;
            case 7:
                InsuranceBillPayment.onInsuranceItemSelected((InsuranceBillPayment) target, parent, view, position, id);
                return;
            case 8:
                IvacFeePayment.onIvacItemSelected((IvacFeePayment) target, parent, view, position, id);
                return;
            case 9:
                LoanApplicationActivity.onLoanItemSelected((LoanApplicationActivity) target, parent, view, position, id);
                return;
            case 10:
                // Codes 10 and 11 call handlers with the same name on different classes,
                // MfsTransfer and MfsTransferHistory. Swapping these codes would throw at the cast
                // instead of calling the wrong screen.
                MfsTransfer.onAccountItemSelected((MfsTransfer) target, parent, view, position, id);
                return;
            case 11:
                MfsTransferHistory.onAccountItemSelected((MfsTransferHistory) target, parent, view, position, id);
                return;
            case 12:
                ValridorDashboard.onValridorItemSelected((ValridorDashboard) target, parent, view, position, id);
                return;
            case 13:
                CashWithdrawalBranch.handleAccountSelected((CashWithdrawalBranch) target, parent, view, position, id);
                return;
            case 14:
                GreenPinReset.onAccountSelected((GreenPinReset) target, parent, view, position, id);
                return;
            case 15:
                TopupDashboard.onMenuItemClick((TopupDashboard) target, parent, view, position, id);
                return;
            case 16:
                ElectricityBillPayment.onElectricityItemSelected((ElectricityBillPayment) target, parent, view, position, id);
                return;
            case 17:
                InternetBillPayment.dispatchAccountItemSelected((InternetBillPayment) target, parent, view, position, id);
                return;
            // Code 18, or any value outside 0 to 17, treats the target as a WaterBillPayment. A
            // mismatched code therefore fails here with a ClassCastException.
            default:
                WaterBillPayment.onWaterItemSelected((WaterBillPayment) target, parent, view, position, id);
                return;
        }
    }
}
