/*
 * Routes clicks on a CreditCardBillPaymentActivity to one of five static handlers on that
 * activity. The index stored at construction chooses the handler, and the activity and clicked
 * view pass through unchanged.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

import android.view.View;

public final class CreditCardBillPaymentActionListener implements View.OnClickListener {
    public final int index;
    public final CreditCardBillPaymentActivity activity;

    public CreditCardBillPaymentActionListener(CreditCardBillPaymentActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View parent) {
        // Cases 0 to 3 are exact matches; 4 and every other value, including negatives, land on
        // onPrimaryButtonClick2. Adding a target therefore needs a new case ahead of the default.
        switch (this.index) {
            case 0:
                CreditCardBillPaymentActivity.onHomeClick(this.activity, parent);
                return;
            case 1:
                CreditCardBillPaymentActivity.onHelpClick(this.activity, parent);
                return;
            case 2:
                CreditCardBillPaymentActivity.onPrimaryButtonClick(this.activity, parent);
                return;
            case 3:
                CreditCardBillPaymentActivity.onSubmitClick(this.activity, parent);
                return;
            default:
                CreditCardBillPaymentActivity.onPrimaryButtonClick2(this.activity, parent);
                return;
        }
    }
}
