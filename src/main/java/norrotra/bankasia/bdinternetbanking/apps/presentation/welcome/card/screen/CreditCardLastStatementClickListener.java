/*
 * Sends a click on CreditCardLastStatementActivity to goBackOnClick for index 0, and to
 * cancelCardsDialogOnClick for any other index, with the activity and the clicked view as
 * arguments.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

import android.view.View;

public final class CreditCardLastStatementClickListener implements View.OnClickListener {
    public final int index;
    public final CreditCardLastStatementActivity activity;

    public CreditCardLastStatementClickListener(CreditCardLastStatementActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View parent) {
        switch (this.index) {
            case 0:
                CreditCardLastStatementActivity.goBackOnClick(this.activity, parent);
                return;
            default:
                CreditCardLastStatementActivity.cancelCardsDialogOnClick(this.activity, parent);
                return;
        }
    }
}
