/*
 * Maps four indices onto CreditCardBillPaymentActivity handlers for back, opening the card
 * dashboard, refresh and proceed. The activity is typed exactly, so no cast happens at click time.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

import android.view.View;

public final class CreditCardBillPaymentClickListener implements View.OnClickListener {
    public final int index;
    public final CreditCardBillPaymentActivity activity;

    public CreditCardBillPaymentClickListener(CreditCardBillPaymentActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View parent) {
        // Index 3 and any unmatched value, negatives included, go to onProceedClick.
        switch (this.index) {
            case 0:
                CreditCardBillPaymentActivity.onBackButtonClick2(this.activity, parent);
                return;
            case 1:
                CreditCardBillPaymentActivity.openCardDashboard(this.activity, parent);
                return;
            case 2:
                CreditCardBillPaymentActivity.onRefreshClick(this.activity, parent);
                return;
            default:
                CreditCardBillPaymentActivity.onProceedClick(this.activity, parent);
                return;
        }
    }
}
