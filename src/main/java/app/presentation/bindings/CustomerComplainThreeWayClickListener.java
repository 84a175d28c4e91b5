/*
 * Pairs a CustomerComplainActivity with a fixed integer so that one listener class can serve three
 * different buttons, each click going to a static handler.
 */
package app.presentation.bindings;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.CustomerComplainActivity;

// Despacha el clic a CustomerComplainActivity según selector:
// 0 -> onGoHomeClick, 1 -> onSubmitClick, otro -> onHomeClick.
public final class CustomerComplainThreeWayClickListener implements View.OnClickListener {

    /**
     * Values 0 and 1 are the only explicit cases; the handler choice never changes after
     * construction.
     */
    public final int selector;
    public final CustomerComplainActivity activity;

    public CustomerComplainThreeWayClickListener(CustomerComplainActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                CustomerComplainActivity.onGoHomeClick(activity, view);
                return;
            case 1:
                CustomerComplainActivity.onSubmitClick(activity, view);
                return;
            // Reached by 2 and by every other value outside 0 and 1, such as -1 or 42.
            default:
                CustomerComplainActivity.onHomeClick(activity, view);
                return;
        }
    }
}
