/*
 * Observer adapter that forwards each changed value, together with the screen it was built for, to
 * one of two static callbacks chosen by the action number.
 */
package waterbill;

import androidx.lifecycle.Observer;

import callbacks.ObserverCallbacks;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.water.WaterBillPayment;

import ui.BaseScreen;

public final class WaterBillObserver implements Observer {
    public final int action;
    public final BaseScreen holder;

    public WaterBillObserver(BaseScreen holder, int action) {
        this.holder = holder;
        this.action = action;
    }

    @Override
    public final void onChanged(final java.lang.Object value) {
        // Only action 0 reaches the water bill handler, and every nonzero value goes to
        // ObserverCallbacks. Because the raw Observer type is used, the value arrives as Object
        // and the callee must cast it.
        if (this.action != 0) {
            ObserverCallbacks.onValueChanged(holder, value);
        } else {
            WaterBillPayment.onObservedValueChanged(holder, value);
        }
    }
}
