/*
 * Click listener shared by three screens: it stores a BaseActivity2 and, by a fixed index,
 * forwards each click to the first static click handler of SslQRPayment, GreenPinReset or
 * UseridChangeRequest.
 */
package app.presentation.click;

import android.view.View;

import app.core.util.BaseActivity2;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.SslQRPayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.GreenPinReset;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.UseridChangeRequest;

public final class ScreenClickHandler implements View.OnClickListener {
    public final int actionIndex;
    /**
     * Stored as the common base type and narrowed to the screen class only when a click arrives.
     */
    public final BaseActivity2 screen;

    public ScreenClickHandler(BaseActivity2 screen, int actionIndex) {
        this.actionIndex = actionIndex;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        // Each branch casts the stored screen, so index 0 needs an SslQRPayment, 1 a
        // GreenPinReset, and any other value a UseridChangeRequest; if the index does not match
        // the screen's class, the cast throws ClassCastException.
        switch (actionIndex) {
            case 0:
                SslQRPayment.onFirstClick((SslQRPayment) screen, view);
                return;
            case 1:
                GreenPinReset.onFirstClick((GreenPinReset) screen, view);
                return;
            default:
                UseridChangeRequest.onFirstClick((UseridChangeRequest) screen, view);
                return;
        }
    }
}
