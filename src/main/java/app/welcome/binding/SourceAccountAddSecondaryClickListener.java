/*
 * A second SourceAccountAddActivity listener class with its own numbering. Selector 0 calls
 * callLogoutClicked, any other value calls callCheckboxClicked, and the clicked view is passed
 * along unchanged.
 */
package app.welcome.binding;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen.SourceAccountAddActivity;

// Routes a click to one of the activity's handlers, selected by which.
public final class SourceAccountAddSecondaryClickListener implements View.OnClickListener {
    /**
     * For example, 0 here means logout, while 0 in SourceAccountAddClickListener means back.
     */
    public final int which;
    public final SourceAccountAddActivity activity;

    public SourceAccountAddSecondaryClickListener(SourceAccountAddActivity sourceAccountAddActivity, int i) {
        this.which = i;
        this.activity = sourceAccountAddActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                SourceAccountAddActivity.callLogoutClicked(this.activity, view);
                return;
            default:
                SourceAccountAddActivity.callCheckboxClicked(this.activity, view);
                return;
        }
    }
}
