/*
 * Forwards a click on an AddCard screen view to one of two static handlers on AddCard. The index
 * fixed when the listener is built picks the handler, so a single class serves two buttons.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

import android.view.View;

public final class AddCardActionListener implements View.OnClickListener {
    public final int index;
    public final AddCard card;

    public AddCardActionListener(AddCard card, int index) {
        this.index = index;
        this.card = card;
    }

    @Override
    public final void onClick(View parent) {
        switch (this.index) {
            case 0:
                AddCard.onSupportButtonClick(this.card, parent);
                return;
            default:
                AddCard.onSubmitOtpClick(this.card, parent);
                return;
        }
    }
}
