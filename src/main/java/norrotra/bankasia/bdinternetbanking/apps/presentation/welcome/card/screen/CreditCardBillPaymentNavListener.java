/*
 * Serves six click targets of CreditCardBillPaymentActivity through one class. The index given at
 * construction picks the static handler, and the activity and clicked view are forwarded
 * unchanged.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

import android.view.View;

public final class CreditCardBillPaymentNavListener implements View.OnClickListener {
    public final int index;
    public final CreditCardBillPaymentActivity activity;

    public CreditCardBillPaymentNavListener(CreditCardBillPaymentActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View parent) {
        // Each case returns at once, so one click runs exactly one handler. Indices 0 to 4 are
        // matched, and 5 or any other value reaches onNestedViewClick.
        switch (this.index) {
            case 0:
                CreditCardBillPaymentActivity.cancelAccountDialog(this.activity, parent);
                return;
            case 1:
                CreditCardBillPaymentActivity.onSaveClick(this.activity, parent);
                return;
            case 2:
                CreditCardBillPaymentActivity.onBackButtonClick(this.activity, parent);
                return;
            case 3:
                CreditCardBillPaymentActivity.onNextButtonClick(this.activity, parent);
                return;
            case 4:
                CreditCardBillPaymentActivity.onCancelClick(this.activity, parent);
                return;
            default:
                CreditCardBillPaymentActivity.onNestedViewClick(this.activity, parent);
                return;
        }
    }
}
