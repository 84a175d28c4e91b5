/*
 * Lets four screens reuse one click listener type. The host is held as BaseActivity2 and cast in
 * onClick to the screen whose static handler the index selects.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

import android.view.View;

import app.core.util.BaseActivity2;

public final class CardMenuClickListener implements View.OnClickListener {
    public final int index;
    public final BaseActivity2 host;

    public CardMenuClickListener(BaseActivity2 host, int index) {
        this.index = index;
        this.host = host;
    }

    @Override
    public final void onClick(View parent) {
        // Indices 0, 1 and 2 expect CardDashboard, CardInformationActivity and
        // CreditCardLastStatementActivity hosts, and every other index expects a
        // CreditCardStatement. A wrong pairing throws ClassCastException when the view is clicked.
        switch (this.index) {
            case 0:
                CardDashboard.onDashboardMenuClick((CardDashboard) this.host, parent);
                return;
            case 1:
                CardInformationActivity.onBackClick((CardInformationActivity) this.host, parent);
                return;
            case 2:
                CreditCardLastStatementActivity.viewStatementOnClick((CreditCardLastStatementActivity) this.host, parent);
                return;
            default:
                CreditCardStatement.onHeaderBackClicked((CreditCardStatement) this.host, parent);
                return;
        }
    }
}
