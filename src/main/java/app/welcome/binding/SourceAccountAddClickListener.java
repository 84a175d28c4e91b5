/*
 * Serves two SourceAccountAddActivity buttons from one listener class. Selector 0 calls
 * callBackClicked, and every other value calls callOtpSubmitClicked, with the clicked view passed
 * along unchanged.
 */
package app.welcome.binding;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen.SourceAccountAddActivity;

// Routes a click to one of the activity's handlers, selected by which.
public final class SourceAccountAddClickListener implements View.OnClickListener {
    /**
     * Only 0 is tested; 1, 5 or -1 all reach the OTP submit handler.
     */
    public final int which;
    public final SourceAccountAddActivity activity;

    public SourceAccountAddClickListener(SourceAccountAddActivity sourceAccountAddActivity, int i) {
        this.which = i;
        this.activity = sourceAccountAddActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                SourceAccountAddActivity.callBackClicked(this.activity, view);
                return;
            default:
                SourceAccountAddActivity.callOtpSubmitClicked(this.activity, view);
                return;
        }
    }
}
