/*
 * Chooses among three CreditCardNewStatementActivity handlers (card dialog close, today and
 * search) by the index set when the listener was created.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

import android.view.View;

public final class CreditCardNewStatementOptionListener implements View.OnClickListener {
    public final int index;
    public final CreditCardNewStatementActivity activity;

    public CreditCardNewStatementOptionListener(CreditCardNewStatementActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View parent) {
        // Index 2 and any unmatched value, including negatives, reach onSearchClicked.
        switch (this.index) {
            case 0:
                CreditCardNewStatementActivity.onCardDialogCloseClicked(this.activity, parent);
                return;
            case 1:
                CreditCardNewStatementActivity.onTodayClicked(this.activity, parent);
                return;
            default:
                CreditCardNewStatementActivity.onSearchClicked(this.activity, parent);
                return;
        }
    }
}
