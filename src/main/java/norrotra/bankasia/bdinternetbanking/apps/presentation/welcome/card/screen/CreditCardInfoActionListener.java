/*
 * Forwards a click to CreditCardInformationActivity2.forwardOnCreateClick5 when built with index
 * 0, and to forwardOnCreateClick8 for every other index, passing along the activity and the view.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

import android.view.View;

public final class CreditCardInfoActionListener implements View.OnClickListener {
    /**
     * Set once in the constructor, so a given listener always calls the same handler.
     */
    public final int index;
    public final CreditCardInformationActivity2 activity;

    public CreditCardInfoActionListener(CreditCardInformationActivity2 activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View parent) {
        switch (this.index) {
            case 0:
                CreditCardInformationActivity2.forwardOnCreateClick5(this.activity, parent);
                return;
            default:
                CreditCardInformationActivity2.forwardOnCreateClick8(this.activity, parent);
                return;
        }
    }
}
