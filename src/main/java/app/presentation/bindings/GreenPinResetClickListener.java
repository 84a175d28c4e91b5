/*
 * Binds a GreenPinReset screen and a fixed integer into a click listener that forwards the clicked
 * view to one of two static handlers.
 */
package app.presentation.bindings;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.GreenPinReset;

// Despacha el clic a GreenPinReset según selector:
// 0 -> onOtpBackClick, otro -> onCardInfoClick.
public final class GreenPinResetClickListener implements View.OnClickListener {

    /**
     * Chosen once at construction; it decides the handler for every click on this instance.
     */
    public final int selector;
    public final GreenPinReset activity;

    public GreenPinResetClickListener(GreenPinReset activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                GreenPinReset.onOtpBackClick(activity, view);
                return;
            // Every value except 0, such as 1 or -3, goes to onCardInfoClick.
            default:
                GreenPinReset.onCardInfoClick(activity, view);
                return;
        }
    }
}
