/*
 * Click adapter that holds one AcOpenAddressActivity and a fixed action code. On each click it
 * forwards the clicked view to one of two static handlers on that activity, chosen by the code.
 */
package ui.listeners;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenAddressActivity;

public final class AcOpenAddressActionClickListener implements View.OnClickListener {
     public final int action;
    public final AcOpenAddressActivity activity;

    public AcOpenAddressActionClickListener(AcOpenAddressActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only code 0 reaches the primary handler. Every other value, including negatives and
        // large numbers, falls to the secondary one.
        switch (action) {
            case 0:
                AcOpenAddressActivity.onActionPrimaryClick(activity, view);
                return;
            default:
                AcOpenAddressActivity.onActionSecondaryClick(activity, view);
                return;
        }
    }
}
