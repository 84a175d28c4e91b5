/*
 * Shared list-item adapter for welcome-area screens, such as cheque, education, fund transfer,
 * loan, mobile financial services, QR, settings and utility screens, plus the account-opening
 * address screen. Each instance holds one activity and an action code. A row click casts the
 * activity to the class picked by the code and forwards the parent, view, position and id to that
 * class's static handler. Its codes are numbered on their own and do not match the other shared
 * adapters.
 */
package ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenAddressActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen.ChequeDashboard;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen.ChequeStatus;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen.PositivePayActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen.StopCheque;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.shohoz.screen.ShohozPaymentAcitvity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.CollegeFeePayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.EducationDashboard;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.UniversityFeePayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.StandingInstruction;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.own.screen.OwnBankTransferActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.stamdingins.StaningInsV2Activity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen.LoanApplicationActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen.LoanDashboardActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen.MfsDashboard;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.DynamicQRGenerate;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.StaticQRGenerate;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.CustomerComplainActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.UtilityDashboard;

// The screen is cast to the activity that the action selects.
public final class WelcomeItemClickListener implements AdapterView.OnItemClickListener {

      /**
       * Codes 0 to 17 each choose one screen handler; any other value chooses UtilityDashboard.
       */
      public final int action;
    /**
     * Typed as AppCompatActivity, so the compiler rejects a target that is not an activity. The
     * exact subclass is still checked only by the cast at click time.
     */
    public final AppCompatActivity screen;

    /**
     * Stores the activity and code without checking that they belong together. The pairing is
     * first tested when a row is clicked.
     */
    public WelcomeItemClickListener(AppCompatActivity screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each case casts, delegates and returns, so a click triggers a single handler. The
        // AdapterView arguments are passed through as received.
        switch (action) {
            case 0:
                AcOpenAddressActivity.bindDivisionSelected((AcOpenAddressActivity) screen, parent, view, position, id);
                return;
            case 1:
                ChequeDashboard.onMenuItemClicked((ChequeDashboard) screen, parent, view, position, id);
                return;
            case 2:
                ChequeStatus.onChequeStatusItemClick((ChequeStatus) screen, parent, view, position, id);
                return;
            case 3:
                PositivePayActivity.onPositivePayItemClick((PositivePayActivity) screen, parent, view, position, id);
                return;
            case 4:
                StopCheque.onAccountSelectedWrapper((StopCheque) screen, parent, view, position, id);
                return;
            case 5:
                ShohozPaymentAcitvity.onAccountItemSelected((ShohozPaymentAcitvity) screen, parent, view, position, id);
                return;
            case 6:
                CollegeFeePayment.onAccountItemSelected((CollegeFeePayment) screen, parent, view, position, id);
                return;
            case 7:
                EducationDashboard.onMenuItemClicked((EducationDashboard) screen, parent, view, position, id);
                return;
            case 8:
                UniversityFeePayment.onBillItemClick((UniversityFeePayment) screen, parent, view, position, id);
                return;
            case 9:
                StandingInstruction.onSourceAccountItemSelected((StandingInstruction) screen, parent, view, position, id);
                return;
            case 10:
                OwnBankTransferActivity.onAccountSelected((OwnBankTransferActivity) screen, parent, view, position, id);
                return;
            case 11:
                // StaningInsV2Activity is routed to onPlanMenuClick here but to other handlers in
                // the other shared adapters. The code picks both the screen and the specific list
                // callback.
                StaningInsV2Activity.onPlanMenuClick((StaningInsV2Activity) screen, parent, view, position, id);
                return;
            case 12:
                LoanApplicationActivity.onLoanMenuClick((LoanApplicationActivity) screen, parent, view, position, id);
                return;
            case 13:
                LoanDashboardActivity.onLoanMenuItemClick((LoanDashboardActivity) screen, parent, view, position, id);
                return;
            case 14:
                MfsDashboard.onGridItemClick((MfsDashboard) screen, parent, view, position, id);
                return;
            case 15:
                DynamicQRGenerate.onAccountSelected((DynamicQRGenerate) screen, parent, view, position, id);
                return;
            case 16:
                StaticQRGenerate.onAccountSelectedBridge((StaticQRGenerate) screen, parent, view, position, id);
                return;
            case 17:
                CustomerComplainActivity.dispatchCategorySelected((CustomerComplainActivity) screen, parent, view, position, id);
                return;
            // Code 18, or any unexpected value, casts the activity to UtilityDashboard. That cast
            // throws if the activity is any other screen.
            default:
                UtilityDashboard.onMenuItemClick((UtilityDashboard) screen, parent, view, position, id);
                return;
        }
    }
}
