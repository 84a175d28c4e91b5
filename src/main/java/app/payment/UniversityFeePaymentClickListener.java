/*
 * Routes a click on the university fee payment screen to one of six static handlers, chosen by the
 * action code fixed at construction.
 */
package app.payment;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.UniversityFeePayment;

public final class UniversityFeePaymentClickListener implements View.OnClickListener {
    // Selects which screen handler a click is dispatched to.
    public final int action;
    public final UniversityFeePayment payment;

    public UniversityFeePaymentClickListener(UniversityFeePayment payment, int action) {
        this.action = action;
        this.payment = payment;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 4 map in order to action 0, cancel, action 2, download and action 4; any
        // other code, 5 or higher or negative, closes.
        if(action == 0) UniversityFeePayment.onClickAction0(payment, view); else if(action == 1) UniversityFeePayment.onCancelClick(payment, view); else if(action == 2) UniversityFeePayment.onClickAction2(payment, view); else if(action == 3) UniversityFeePayment.onDownloadClick(payment, view); else if(action == 4) UniversityFeePayment.onClickAction4(payment, view); else
      UniversityFeePayment.onCloseClick(payment, view);
    }
}
