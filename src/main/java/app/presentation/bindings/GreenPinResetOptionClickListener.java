/*
 * Lets one listener class serve two GreenPinReset buttons, with the integer given at construction
 * picking which static handler receives each click.
 */
package app.presentation.bindings;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.GreenPinReset;

// Despacha el clic a GreenPinReset según selector:
// 0 -> onProceedClick, otro -> onDoneLayoutClick.
public final class GreenPinResetOptionClickListener implements View.OnClickListener {

    public final int selector;
    /**
     * Handed unchanged to the chosen handler together with the clicked view.
     */
    public final GreenPinReset activity;

    public GreenPinResetOptionClickListener(GreenPinReset activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                GreenPinReset.onProceedClick(activity, view);
                return;
            // Any selector other than 0, negatives included, triggers onDoneLayoutClick.
            default:
                GreenPinReset.onDoneLayoutClick(activity, view);
                return;
        }
    }
}
