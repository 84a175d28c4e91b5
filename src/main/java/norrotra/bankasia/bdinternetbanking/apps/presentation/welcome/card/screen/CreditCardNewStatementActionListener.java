/*
 * Routes a click on CreditCardNewStatementActivity to onSearchCardClicked when the index is 0, and
 * to onLastMonthClicked otherwise, forwarding the activity and the view unchanged.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

import android.view.View;

public final class CreditCardNewStatementActionListener implements View.OnClickListener {
    public final int index;
    public final CreditCardNewStatementActivity activity;

    public CreditCardNewStatementActionListener(CreditCardNewStatementActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View parent) {
        switch (this.index) {
            case 0:
                CreditCardNewStatementActivity.onSearchCardClicked(this.activity, parent);
                return;
            default:
                CreditCardNewStatementActivity.onLastMonthClicked(this.activity, parent);
                return;
        }
    }
}
