/*
 * A second shared list-item adapter covers account opening, account services, cheques, statements,
 * fund transfer, fees, insurance, loans, QR payment, top-up and utility bills. An instance stores
 * an untyped target and an action code. Each row click casts the target to the screen chosen by
 * the code, then calls that screen's static handler with the parent, view, position and id. Its
 * numbering is separate from the other shared adapters, so the same code can mean a different
 * screen in each of them.
 */
package ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenAddressActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenCreateAccountActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenNomineeActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen.AcServiceDashboard;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen.PrimaryAccountSetActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen.ChequeBookRequest;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen.ChequeStatus;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen.StopCheque;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment.Statement;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.EcommerceDashboard;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.SchoolFeePayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.TransferTransactionHistory;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.CreditCardFundTransfer;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other.OtherBankTransfer;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.stamdingins.StaningInsV2Activity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.govt.screen.GovtFeeDashboard;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen.InsuranceBillPayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen.InsuranceDashboard;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.ivac.screen.IvacFeePayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen.LoanApplicationActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.CashWithdrawMM;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.OwnBankQRPayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.QRDashboard;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.SslQRPayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.topup.screen.MobileRecharge;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.electricity.ElectricityBillPayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.entertainment.EntertainmentBillPayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.gas.GASBillPayment;

// The target is cast to the screen that the action selects.
public final class ServiceItemClickListener implements AdapterView.OnItemClickListener {

      /**
       * Action code chosen by whoever creates the listener. Codes 0 to 26 each name one screen and
       * handler; every other value goes to the gas bill handler.
       */
      public final int action;
    /**
     * Untyped holder for the screen instance. Its real class must match the class that the action
     * code selects, or the cast in onItemClick throws.
     */
    public final Object target;

    /**
     * The constructor stores both values and validates neither. A mismatch between target and code
     * stays hidden until a row is clicked. A null target is cast without error and is handed to
     * the handler as null.
     */
    public ServiceItemClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Exactly one handler runs per click, and each case returns right after its call. The
        // parent, view, position and id reach the handler unchanged. For example, code 8 with
        // position 2 calls Statement.onStatementItemClick with that same position 2.
        switch (action) {
            case 0:
                AcOpenAddressActivity.bindUnionSelected((AcOpenAddressActivity) target, parent, view, position, id);
                return;
            case 1:
                AcOpenCreateAccountActivity.forwardProductSelected((AcOpenCreateAccountActivity) target, parent, view, position, id);
                return;
            case 2:
                AcOpenNomineeActivity.dispatchRelationItemClick((AcOpenNomineeActivity) target, parent, view, position, id);
                return;
            case 3:
                AcServiceDashboard.onMenuItemClick((AcServiceDashboard) target, parent, view, position, id);
                return;
            case 4:
                PrimaryAccountSetActivity.onPrimaryAccountItemClick((PrimaryAccountSetActivity) target, parent, view, position, id);
                return;
            case 5:
                ChequeBookRequest.onAccountSelectedListener((ChequeBookRequest) target, parent, view, position, id);
                return;
            case 6:
                ChequeStatus.onAccountItemClick((ChequeStatus) target, parent, view, position, id);
                return;
            case 7:
                // StopCheque is also a target in the other shared adapters under different codes,
                // and each code calls a different handler. The code, not only the screen, decides
                // which list on that screen is being served.
                StopCheque.onReasonSelectedWrapper((StopCheque) target, parent, view, position, id);
                return;
            case 8:
                Statement.onStatementItemClick((Statement) target, parent, view, position, id);
                return;
            case 9:
                EcommerceDashboard.onMenuItemClick((EcommerceDashboard) target, parent, view, position, id);
                return;
            case 10:
                SchoolFeePayment.onAccountItemSelected((SchoolFeePayment) target, parent, view, position, id);
                return;
            case 11:
                TransferTransactionHistory.onHistoryItemClick((TransferTransactionHistory) target, parent, view, position, id);
                return;
            case 12:
                CreditCardFundTransfer.onCardItemClick((CreditCardFundTransfer) target, parent, view, position, id);
                return;
            case 13:
                OtherBankTransfer.onOtherBankItemClick((OtherBankTransfer) target, parent, view, position, id);
                return;
            case 14:
                // StaningInsV2Activity appears here as onPlanItemClick, while the other shared
                // adapters route it to onPlanItemSelected and onPlanMenuClick. Each code must
                // match the list it is attached to.
                StaningInsV2Activity.onPlanItemClick((StaningInsV2Activity) target, parent, view, position, id);
                return;
            case 15:
                GovtFeeDashboard.onGridItemClick((GovtFeeDashboard) target, parent, view, position, id);
                return;
            case 16:
                InsuranceBillPayment.onBillerSelected((InsuranceBillPayment) target, parent, view, position, id);
                return;
            case 17:
                InsuranceDashboard.onMenuItemClicked((InsuranceDashboard) target, parent, view, position, id);
                return;
            case 18:
                IvacFeePayment.onIvacItemClick((IvacFeePayment) target, parent, view, position, id);
                return;
            case 19:
                LoanApplicationActivity.onLoanItemClick((LoanApplicationActivity) target, parent, view, position, id);
                return;
            case 20:
                CashWithdrawMM.onSourceAccountSelected((CashWithdrawMM) target, parent, view, position, id);
                return;
            case 21:
                OwnBankQRPayment.onOwnBankItemClick((OwnBankQRPayment) target, parent, view, position, id);
                return;
            case 22:
                // QRDashboard and SslQRPayment go through dispatch-named handlers. They are still
                // called the same way as every other case, with the cast target first and the four
                // AdapterView arguments after it.
                QRDashboard.dispatchMenuItemClick((QRDashboard) target, parent, view, position, id);
                return;
            case 23:
                SslQRPayment.dispatchAccountSelected((SslQRPayment) target, parent, view, position, id);
                return;
            case 24:
                MobileRecharge.onRechargeItemClick((MobileRecharge) target, parent, view, position, id);
                return;
            case 25:
                ElectricityBillPayment.onElectricityItemClick((ElectricityBillPayment) target, parent, view, position, id);
                return;
            case 26:
                EntertainmentBillPayment.forwardAccountSelected((EntertainmentBillPayment) target, parent, view, position, id);
                return;
            // Code 27, or any value outside 0 to 26, treats the target as a GASBillPayment. A
            // wrong code fails here with a ClassCastException at click time.
            default:
                GASBillPayment.onGasItemClick((GASBillPayment) target, parent, view, position, id);
                return;
        }
    }
}
