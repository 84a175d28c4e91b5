/*
 * Picks forwardOnCreateClick3 for index 0 and forwardOnCreateClick6 for any other index on
 * CreditCardInformationActivity2. The stored activity and the clicked view are handed to the
 * chosen static method.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

import android.view.View;

public final class CreditCardInfoClickListener implements View.OnClickListener {
    public final int index;
    public final CreditCardInformationActivity2 activity;

    public CreditCardInfoClickListener(CreditCardInformationActivity2 activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View parent) {
        switch (this.index) {
            case 0:
                CreditCardInformationActivity2.forwardOnCreateClick3(this.activity, parent);
                return;
            default:
                CreditCardInformationActivity2.forwardOnCreateClick6(this.activity, parent);
                return;
        }
    }
}
