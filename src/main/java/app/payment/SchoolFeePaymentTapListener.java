/*
 * Dispatches a click to the dashboard, tap-action-1 or close-dialog handler of the school fee
 * payment screen by its action code.
 */
package app.payment;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.SchoolFeePayment;

public final class SchoolFeePaymentTapListener implements View.OnClickListener {
    // Selects which screen handler a click is dispatched to.
    public final int action;
    public final SchoolFeePayment payment;

    public SchoolFeePaymentTapListener(SchoolFeePayment payment, int action) {
        this.action = action;
        this.payment = payment;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 and 1 are matched explicitly; any other value, such as 2 or -3, closes the
        // dialog.
        if(action == 0) SchoolFeePayment.onDashboardClick(payment, view); else if(action == 1) SchoolFeePayment.onTapAction1(payment, view); else SchoolFeePayment.onCloseDialogClick(payment, view);
    }
}
