/*
 * Sends a click to AddCard's fetch-card-info handler when built with index 0, and to its cancel
 * handler for any other index. The AddCard instance and the clicked view are passed through
 * unchanged.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

import android.view.View;

public final class AddCardClickListener implements View.OnClickListener {
    public final int index;
    public final AddCard card;

    public AddCardClickListener(AddCard card, int index) {
        this.index = index;
        this.card = card;
    }

    @Override
    public final void onClick(View parent) {
        switch (this.index) {
            case 0:
                AddCard.onFetchCardInfoClick(this.card, parent);
                return;
            default:
                AddCard.onCancelButtonClick(this.card, parent);
                return;
        }
    }
}
