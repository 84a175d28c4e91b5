/*
 * Routes a click on the university fee payment screen to one of seven handlers, from numbered tap
 * actions to validate, home and submit, by the listener's action code.
 */
package app.payment;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.UniversityFeePayment;

public final class UniversityFeePaymentTapListener implements View.OnClickListener {
    // Selects which screen handler a click is dispatched to.
    public final int action;
    public final UniversityFeePayment payment;

    public UniversityFeePaymentTapListener(UniversityFeePayment payment, int action) {
        this.action = action;
        this.payment = payment;
    }

    @Override
    public final void onClick(View view) {
        // Code 3 validates and 5 goes home; any value not matched from 0 to 5, such as 6, submits.
        if(action == 0) UniversityFeePayment.onTapAction0(payment, view); else if(action == 1) UniversityFeePayment.onTapAction1(payment, view); else if(action == 2) UniversityFeePayment.onTapAction2(payment, view); else if(action == 3) UniversityFeePayment.onValidateClick(payment, view); else if(action == 4) UniversityFeePayment.onTapAction4(payment, view); else if(action == 5) UniversityFeePayment.onHomeClick(payment, view); else
      UniversityFeePayment.onSubmitClick(payment, view);
    }
}
