/*
 * Dispatches a click to the back, month or dismiss handler of the college fee payment screen
 * according to its action code.
 */
package app.payment;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.CollegeFeePayment;

public final class CollegeFeePaymentTapListener implements View.OnClickListener {
    // Selects which screen handler a click is dispatched to.
    public final int action;
    public final CollegeFeePayment payment;

    public CollegeFeePaymentTapListener(CollegeFeePayment payment, int action) {
        this.action = action;
        this.payment = payment;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 and 1 are matched explicitly; every other value, including negatives, dismisses.
        if(action == 0) CollegeFeePayment.onBackClick(payment, view); else if(action == 1) CollegeFeePayment.onMonthClick(payment, view); else CollegeFeePayment.onDismissClick(payment, view);
    }
}
