/*
 * Adapts a CustomerComplainActivity and a fixed integer into a View.OnClickListener that forwards
 * each click to one of the activity's static handlers.
 */
package app.presentation.bindings;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.CustomerComplainActivity;

// Despacha el clic a CustomerComplainActivity según selector:
// 0 -> onDownloadClick, otro -> onBackToDashboardClick.
public final class CustomerComplainClickListener implements View.OnClickListener {

    /**
     * Fixed at construction, so one instance always routes to the same handler.
     */
    public final int selector;
    public final CustomerComplainActivity activity;

    public CustomerComplainClickListener(CustomerComplainActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is tested; 1, 5 or -1 all fall through to the back-to-dashboard handler.
        switch (selector) {
            case 0:
                CustomerComplainActivity.onDownloadClick(activity, view);
                return;
            default:
                CustomerComplainActivity.onBackToDashboardClick(activity, view);
                return;
        }
    }
}
