/*
 * Forwards a click to one of two static handlers on the school fee payment screen, chosen by the
 * stored action code.
 */
package app.payment;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.SchoolFeePayment;

public final class SchoolFeePaymentClickListener implements View.OnClickListener {
    // Selects which screen handler a click is dispatched to.
    public final int action;
    public final SchoolFeePayment payment;

    public SchoolFeePaymentClickListener(SchoolFeePayment payment, int action) {
        this.action = action;
        this.payment = payment;
    }

    @Override
    public final void onClick(View view) {
        // Only code 0 opens the bill type handler; every other code runs validation.
        if(action == 0) SchoolFeePayment.onBillTypeClick(payment, view); else
                                          SchoolFeePayment.onValidateClick(payment, view);
    }
}
