/*
 * One listener class serves several buttons on the water bill screen. Each instance holds an
 * action number fixed at construction and sends each click, with the screen and the clicked view,
 * to the matching static handler on WaterBillPayment.
 */
package waterbill;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.water.WaterBillPayment;

public final class WaterBillActionClickListener implements View.OnClickListener {
    public final int action;
    public final WaterBillPayment payment;

    public WaterBillActionClickListener(WaterBillPayment payment, int action) {
        this.payment = payment;
        this.action = action;
    }

    @Override
    public final void onClick(final android.view.View view) {
        switch (this.action) {
            case 0:
                WaterBillPayment.onFirstActionClick(payment, view);
                return;
            case 1:
                WaterBillPayment.onSecondActionClick(payment, view);
                break;
            case 2:
                WaterBillPayment.onThirdActionClick(payment, view);
                return;
            // Every value other than 0, 1 and 2 lands here, including negatives; for example,
            // action 7 calls onFourthActionClick.
            default:
                WaterBillPayment.onFourthActionClick(payment, view);
                return;
        }
    }
}
