/*
 * Sends clicks from the water bill screen's option views to one of four static handlers on
 * WaterBillPayment, chosen by the action number fixed at construction, and passes along the screen
 * and the clicked view.
 */
package waterbill;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.water.WaterBillPayment;

public final class WaterBillOptionClickListener implements View.OnClickListener {
    public final int action;
    public final WaterBillPayment payment;

    public WaterBillOptionClickListener(WaterBillPayment payment, int action) {
        this.payment = payment;
        this.action = action;
    }

    @Override
    public final void onClick(final android.view.View view) {
        switch (this.action) {
            case 0:
                WaterBillPayment.onFirstOptionClick(payment, view);
                return;
            case 1:
                WaterBillPayment.onSecondOptionClick(payment, view);
                return;
            case 2:
                WaterBillPayment.onThirdOptionClick(payment, view);
                return;
            // Every value outside 0 to 2 falls through to here, so action 3 and action 99 both
            // call onFourthOptionClick.
            default:
                WaterBillPayment.onFourthOptionClick(payment, view);
                return;
        }
    }
}
