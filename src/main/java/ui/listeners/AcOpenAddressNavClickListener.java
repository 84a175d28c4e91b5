/*
 * Click adapter that holds one AcOpenAddressActivity and a fixed action code. On each click it
 * passes the clicked view to one of two static navigation handlers on that activity, chosen by the
 * code.
 */
package ui.listeners;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenAddressActivity;

public final class AcOpenAddressNavClickListener implements View.OnClickListener {
    public final int action;
    public final AcOpenAddressActivity activity;

    public AcOpenAddressNavClickListener(AcOpenAddressActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 picks the primary handler. Any other value, including an unexpected one, picks
        // the secondary handler.
        switch (action) {
            case 0:
                AcOpenAddressActivity.onNavPrimaryClick(activity, view);
                return;
            default:
                AcOpenAddressActivity.onNavSecondaryClick(activity, view);
                return;
        }
    }
}
