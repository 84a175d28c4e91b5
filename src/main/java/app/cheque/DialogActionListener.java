/*
 * Closes a dialog from one of four screens: the index set at construction picks which static close
 * handler receives the dialog and the clicked view, letting one class serve the cheque status,
 * statement, insurance bill payment and limit-check dialogs.
 */
package app.cheque;

import android.app.Dialog;
import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen.ChequeStatus;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment.Statement;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen.InsuranceBillPayment;

import app.core.util.CheckLimitDialog;

public final class DialogActionListener implements View.OnClickListener {
    public final int index;
    public final Dialog dialog;

    public DialogActionListener(Dialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0 to 2 are matched; any other value, such as 3, uses the limit-check dialog's
        // close handler.
        switch(index) {
            case 0:
                ChequeStatus.onDialogCloseClick(dialog, view);
                break;
            case 1:
                Statement.onDialogCloseClick(dialog, view);
                break;
            case 2:
                InsuranceBillPayment.onDialogCloseClick(dialog, view);
                break;
            default:
                CheckLimitDialog.Companion.onCloseClick(dialog, view);
        }

    }
}
