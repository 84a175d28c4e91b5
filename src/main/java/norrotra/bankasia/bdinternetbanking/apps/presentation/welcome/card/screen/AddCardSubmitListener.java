/*
 * Dispatches a click to one of three static AddCard handlers, chosen by the index given at
 * construction, and passes along the screen and the clicked view.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

import android.view.View;

public final class AddCardSubmitListener implements View.OnClickListener {
    public final int index;
    public final AddCard card;

    public AddCardSubmitListener(AddCard card, int index) {
        this.index = index;
        this.card = card;
    }

    @Override
    public final void onClick(View parent) {
        // Only 0 and 1 are matched exactly; 2 and every other value, including negatives, reach
        // onHomeButtonClick.
        switch (this.index) {
            case 0:
                AddCard.onBackButtonClick(this.card, parent);
                return;
            case 1:
                AddCard.onProceedButtonClick(this.card, parent);
                return;
            default:
                AddCard.onHomeButtonClick(this.card, parent);
                return;
        }
    }
}
