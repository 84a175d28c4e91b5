/*
 * Sends a click to ViewCard.onCardToggled for index 0 and to onCardToggleClick for any other
 * index. The ViewCard instance and the clicked view are forwarded unchanged.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

import android.view.View;

public final class ViewCardToggleListener implements View.OnClickListener {
    public final int index;
    public final ViewCard card;

    public ViewCardToggleListener(ViewCard card, int index) {
        this.index = index;
        this.card = card;
    }

    @Override
    public final void onClick(View parent) {
        switch (this.index) {
            case 0:
                ViewCard.onCardToggled(this.card, parent);
                return;
            default:
                ViewCard.onCardToggleClick(this.card, parent);
                return;
        }
    }
}
