/*
 * Serves the confirm and dismiss buttons of PrimaryAccountSetActivity from one listener class.
 * Selector 0 calls onConfirmClick, and every other value calls onDismissClick, with the clicked
 * view passed along unchanged.
 */
package app.welcome.binding;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen.PrimaryAccountSetActivity;

// Routes a click to one of the activity's handlers, selected by which.
public final class PrimaryAccountSetSecondaryClickListener implements View.OnClickListener {
    /**
     * Only 0 is checked explicitly; 1, 2 or a negative value all reach the dismiss handler.
     */
    public final int which;
    public final PrimaryAccountSetActivity activity;

    public PrimaryAccountSetSecondaryClickListener(PrimaryAccountSetActivity primaryAccountSetActivity, int i) {
        this.which = i;
        this.activity = primaryAccountSetActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                PrimaryAccountSetActivity.onConfirmClick(this.activity, view);
                return;
            default:
                PrimaryAccountSetActivity.onDismissClick(this.activity, view);
                return;
        }
    }
}
