/*
 * Calls ViewCard.onCardOptionSelected when built with index 0, and onCardOptionDismissed for every
 * other index, so one listener class serves two views of the screen.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

import android.view.View;

public final class ViewCardOptionListener implements View.OnClickListener {
    public final int index;
    public final ViewCard card;

    public ViewCardOptionListener(ViewCard card, int index) {
        this.index = index;
        this.card = card;
    }

    @Override
    public final void onClick(View parent) {
        switch (this.index) {
            case 0:
                ViewCard.onCardOptionSelected(this.card, parent);
                return;
            default:
                ViewCard.onCardOptionDismissed(this.card, parent);
                return;
        }
    }
}
