/*
 * Dispatches clicks on CreditCardInformationActivity2 to forwardOnCreateClick0,
 * forwardOnCreateClick4 or forwardOnCreateClick7, according to the index fixed at construction.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

import android.view.View;

public final class CreditCardInfoOptionListener implements View.OnClickListener {
    public final int index;
    public final CreditCardInformationActivity2 activity;

    public CreditCardInfoOptionListener(CreditCardInformationActivity2 activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View parent) {
        // Only 0 and 1 are matched; 2 and any other value fall through to forwardOnCreateClick7.
        switch (this.index) {
            case 0:
                CreditCardInformationActivity2.forwardOnCreateClick0(this.activity, parent);
                return;
            case 1:
                CreditCardInformationActivity2.forwardOnCreateClick4(this.activity, parent);
                return;
            default:
                CreditCardInformationActivity2.forwardOnCreateClick7(this.activity, parent);
                return;
        }
    }
}
