/*
 * Sends a click to one of three static handlers on WaterBillPayment, chosen by the action number
 * given at construction.
 */
package waterbill;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.water.WaterBillPayment;

public final class WaterBillClickListener implements View.OnClickListener {
    public final int action;
    public final WaterBillPayment payment;

    public WaterBillClickListener(WaterBillPayment payment, int action) {
        this.payment = payment;
        this.action = action;
    }

    @Override
    public final void onClick(final android.view.View view) {
        // Action 0 goes to the first handler and 1 to the second; any other value, for example 5
        // or -1, goes to the third.
        if (this.action != 0) {
            if (this.action != 1) {
                WaterBillPayment.onThirdViewClick(payment, view);
            } else {
                WaterBillPayment.onSecondViewClick(payment, view);
            }
        } else {
            WaterBillPayment.onFirstViewClick(payment, view);
        }
    }
}
