/*
 * Click listener that forwards a click to one of two static handlers on Reregistration, passing
 * the activity and the clicked view.
 */
package registration;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.screen.Reregistration;

public final class ReregistrationClickListener implements View.OnClickListener {
    public final int clickIndex;

    public final Reregistration activity;

    public ReregistrationClickListener(Reregistration activity, int clickIndex) {
        this.clickIndex = clickIndex;
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        // Index 0 selects onFirstActionClick; every other value, such as 1 or 9, goes to
        // onSecondActionClick.
        switch (this.clickIndex) {
            case 0:
                Reregistration.onFirstActionClick(this.activity, it);
                break;
            default:
                Reregistration.onSecondActionClick(this.activity, it);
                break;
        }
    }
}
