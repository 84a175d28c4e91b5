/*
 * Index 0 sends the click to CreditCardNewStatementActivity.onBackClicked, and any other index
 * sends it to onLastWeekClicked. The stored activity and the clicked view go along as arguments.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

import android.view.View;

public final class CreditCardNewStatementClickListener implements View.OnClickListener {
    public final int index;
    public final CreditCardNewStatementActivity activity;

    public CreditCardNewStatementClickListener(CreditCardNewStatementActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View parent) {
        switch (this.index) {
            case 0:
                CreditCardNewStatementActivity.onBackClicked(this.activity, parent);
                return;
            default:
                CreditCardNewStatementActivity.onLastWeekClicked(this.activity, parent);
                return;
        }
    }
}
