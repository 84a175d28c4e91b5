/*
 * Lets one listener class serve two buttons of PrimaryAccountSetActivity. Selector 0 calls
 * onSaveClick, any other value calls onCancelClick, and the clicked view is passed along
 * unchanged.
 */
package app.welcome.binding;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen.PrimaryAccountSetActivity;

// Routes a click to one of the activity's handlers, selected by which.
public final class PrimaryAccountSetClickListener implements View.OnClickListener {
    /**
     * Any value other than 0, including 1 or -1, selects the cancel handler.
     */
    public final int which;
    public final PrimaryAccountSetActivity activity;

    public PrimaryAccountSetClickListener(PrimaryAccountSetActivity primaryAccountSetActivity, int i) {
        this.which = i;
        this.activity = primaryAccountSetActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                PrimaryAccountSetActivity.onSaveClick(this.activity, view);
                return;
            default:
                PrimaryAccountSetActivity.onCancelClick(this.activity, view);
                return;
        }
    }
}
