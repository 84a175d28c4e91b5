/*
 * Click adapter that ties a fixed action code to one AcOpenAddressActivity. When a view is
 * clicked, it forwards the activity and the view to one of three static button handlers.
 */
package ui.listeners;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenAddressActivity;

public final class AcOpenAddressSecondClickListener implements View.OnClickListener {
      public final int action;
    public final AcOpenAddressActivity activity;

    public AcOpenAddressSecondClickListener(AcOpenAddressActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 runs the first handler and code 1 the second. Every other value, for example 2 or
        // -1, reaches the third, so no click is ever dropped.
        switch (action) {
            case 0:
                AcOpenAddressActivity.onFirstButtonClick(activity, view);
                return;
            case 1:
                AcOpenAddressActivity.onSecondButtonClick(activity, view);
                return;
            default:
                AcOpenAddressActivity.onThirdButtonClick(activity, view);
                return;
        }
    }
}
