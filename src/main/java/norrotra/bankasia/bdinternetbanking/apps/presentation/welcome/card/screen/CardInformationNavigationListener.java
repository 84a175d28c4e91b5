/*
 * Shares one click listener type between CardInformationActivity and CreditCardRegistration. The
 * host is kept as BaseActivity2 and cast according to the index.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

import android.view.View;

import app.core.util.BaseActivity2;

public final class CardInformationNavigationListener implements View.OnClickListener {
    public final int index;
    public final BaseActivity2 host;

    public CardInformationNavigationListener(BaseActivity2 host, int index) {
        this.index = index;
        this.host = host;
    }

    @Override
    public final void onClick(View parent) {
        // Index and host must match: 0 expects a CardInformationActivity and anything else a
        // CreditCardRegistration, or the cast throws ClassCastException at click time.
        switch (this.index) {
            case 0:
                CardInformationActivity.onShowCardsClick((CardInformationActivity) this.host, parent);
                return;
            default:
                CreditCardRegistration.selectMasterCard((CreditCardRegistration) this.host, parent);
                return;
        }
    }
}
