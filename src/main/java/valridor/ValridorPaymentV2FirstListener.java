/*
 * Click listener that forwards a click to one of the two static first-listener handlers on
 * ValridorPaymenV2, chosen by the constructor's index.
 */
package valridor;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.valridor.screen.ValridorPaymenV2;

public final class ValridorPaymentV2FirstListener implements View.OnClickListener{
    public final int clickIndex;

    public final ValridorPaymenV2 activity;

    public ValridorPaymentV2FirstListener(ValridorPaymenV2 activity, int clickIndex) {
        this.clickIndex = clickIndex;
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        // Only 0 goes to onFirstListenerFirstClick; any other value, such as 1 or -3, goes to
        // onFirstListenerSecondClick.
        switch (this.clickIndex) {
            case 0:
                ValridorPaymenV2.onFirstListenerFirstClick(this.activity, it);
                break;
            default:
                ValridorPaymenV2.onFirstListenerSecondClick(this.activity, it);
                break;
        }
    }
}
