/*
 * Forwards a click on a ViewCard screen to onCardActionClick for index 0, or to onCardMenuClick
 * for any other index. The screen and the clicked view are passed to the static handler.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

import android.view.View;

public final class ViewCardActionListener implements View.OnClickListener {
    public final int index;
    public final ViewCard card;

    public ViewCardActionListener(ViewCard card, int index) {
        this.index = index;
        this.card = card;
    }

    @Override
    public final void onClick(View parent) {
        switch (this.index) {
            case 0:
                ViewCard.onCardActionClick(this.card, parent);
                return;
            default:
                ViewCard.onCardMenuClick(this.card, parent);
                return;
        }
    }
}
