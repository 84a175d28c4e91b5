/*
 * Turns a CustomerComplainActivity plus a final integer into a click listener that passes the
 * clicked view to one static handler on that activity.
 */
package app.presentation.bindings;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.CustomerComplainActivity;

// Despacha el clic a CustomerComplainActivity según selector:
// 0 -> onCameraClick, otro -> onShareClick.
public final class CustomerComplainOptionClickListener implements View.OnClickListener {

    public final int selector;
    /**
     * Passed unchanged as the first argument to whichever handler runs.
     */
    public final CustomerComplainActivity activity;

    public CustomerComplainOptionClickListener(CustomerComplainActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any selector but 0, negative values included, reaches onShareClick.
        switch (selector) {
            case 0:
                CustomerComplainActivity.onCameraClick(activity, view);
                return;
            default:
                CustomerComplainActivity.onShareClick(activity, view);
                return;
        }
    }
}
