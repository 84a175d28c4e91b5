/*
 * Chooses among seven numbered press handlers on the university fee payment screen by the action
 * code stored when the listener is created.
 */
package app.payment;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.UniversityFeePayment;

public final class UniversityFeePaymentPressListener implements View.OnClickListener {
    // Selects which screen handler a click is dispatched to.
    public final int action;
    public final UniversityFeePayment payment;

    public UniversityFeePaymentPressListener(UniversityFeePayment payment, int action) {
        this.action = action;
        this.payment = payment;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 through 5 call the handler of the same number, and every other value, for
        // example 6 or 20, falls to the action-6 handler.
        if(action == 0) UniversityFeePayment.onPressAction0(payment, view); else if(action == 1) UniversityFeePayment.onPressAction1(payment, view); else if(action == 2) UniversityFeePayment.onPressAction2(payment, view); else if(action == 3) UniversityFeePayment.onPressAction3(payment, view); else if(action == 4) UniversityFeePayment.onPressAction4(payment, view); else if(action == 5) UniversityFeePayment.onPressAction5(payment, view); else
      UniversityFeePayment.onPressAction6(payment, view);
    }
}
