/*
 * Routes clicks on a CardInformationActivity to its dialog-close handler for index 0, or to its
 * view-statement handler for any other index. The activity and the clicked view are handed over
 * unchanged.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

import android.view.View;

public final class CardInformationClickListener implements View.OnClickListener {
    public final int index;
    public final CardInformationActivity activity;

    public CardInformationClickListener(CardInformationActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View parent) {
        switch (this.index) {
            case 0:
                CardInformationActivity.onDialogCloseClick(this.activity, parent);
                return;
            default:
                CardInformationActivity.onViewStatementClick(this.activity, parent);
                return;
        }
    }
}
