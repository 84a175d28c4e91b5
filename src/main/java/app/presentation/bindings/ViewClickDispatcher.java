/*
 * Routes clicks from several screens and a dialog through one listener class, holding the target
 * untyped and casting it only when a click arrives.
 */
package app.presentation.bindings;

import android.app.Dialog;
import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.CustomerProfileActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.UseridChangeRequest;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.UtilityDashboard;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.internet.InternetBillPayment;

import app.core.util.DialogHelper;

// Listener de clic compartido entre pantallas; el destino se guarda como Object y se convierte
// según el selector:
//   0 -> CustomerProfileActivity.onDashboardClick
//   1 -> UseridChangeRequest.dispatchRequestSubmit
//   2 -> UtilityDashboard.onBackClick
//   3 -> InternetBillPayment.dispatchBillTypeClick
//   otro -> DialogHelper.Callbacks.onDialogViewClick sobre el Dialog
public final class ViewClickDispatcher implements View.OnClickListener {

    public final int selector;
    /**
     * Its type must match the selector's branch; a mismatch is not detected at construction and
     * throws ClassCastException on the first click.
     */
    public final Object target;

    public ViewClickDispatcher(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Example: selector 2 with a UtilityDashboard target calls UtilityDashboard.onBackClick,
        // while selector 4 or -1 takes the default branch and needs a Dialog.
        switch (selector) {
            case 0:
                CustomerProfileActivity.onDashboardClick((CustomerProfileActivity) target, view);
                return;
            case 1:
                UseridChangeRequest.dispatchRequestSubmit((UseridChangeRequest) target, view);
                return;
            case 2:
                UtilityDashboard.onBackClick((UtilityDashboard) target, view);
                return;
            case 3:
                InternetBillPayment.dispatchBillTypeClick((InternetBillPayment) target, view);
                return;
            default:
                DialogHelper.Callbacks.onDialogViewClick((Dialog) target, view);
                return;
        }
    }
}
