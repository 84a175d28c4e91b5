/*
 * Forwards clicks from two different screens through one listener type. The host is stored as
 * BaseActivity2 and cast to whichever screen the index expects.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

import android.view.View;

import app.core.util.BaseActivity2;

public final class CardDashboardClickListener implements View.OnClickListener {
    public final int index;
    public final BaseActivity2 host;

    public CardDashboardClickListener(BaseActivity2 host, int index) {
        this.index = index;
        this.host = host;
    }

    @Override
    public final void onClick(View parent) {
        // Index 0 needs a CardDashboard host and any other index a
        // CreditCardLastStatementActivity. A mismatched pair fails with ClassCastException only
        // when the view is clicked.
        switch (this.index) {
            case 0:
                CardDashboard.onDashboardCardClick((CardDashboard) this.host, parent);
                return;
            default:
                CreditCardLastStatementActivity.showCardsOnClick((CreditCardLastStatementActivity) this.host, parent);
                return;
        }
    }
}
