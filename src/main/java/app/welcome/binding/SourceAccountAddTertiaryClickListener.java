/*
 * A third SourceAccountAddActivity listener class. Selector 0 calls callProceedClicked, and any
 * other value calls callDoneClicked, with the activity and view passed along unchanged.
 */
package app.welcome.binding;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen.SourceAccountAddActivity;

// Routes a click to one of the activity's handlers, selected by which.
public final class SourceAccountAddTertiaryClickListener implements View.OnClickListener {
    /**
     * Any value other than 0, such as 1 or -1, reaches the done handler.
     */
    public final int which;
    public final SourceAccountAddActivity activity;

    public SourceAccountAddTertiaryClickListener(SourceAccountAddActivity sourceAccountAddActivity, int i) {
        this.which = i;
        this.activity = sourceAccountAddActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                SourceAccountAddActivity.callProceedClicked(this.activity, view);
                return;
            default:
                SourceAccountAddActivity.callDoneClicked(this.activity, view);
                return;
        }
    }
}
