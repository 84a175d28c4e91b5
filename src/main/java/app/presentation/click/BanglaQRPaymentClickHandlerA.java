/*
 * Click listener bound to one BanglaQRPayment screen that routes each click to one of that
 * screen's first four static click handlers, chosen by a fixed index.
 */
package app.presentation.click;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.BanglaQRPayment;

public final class BanglaQRPaymentClickHandlerA implements View.OnClickListener {
    public final int actionIndex;
    public final BanglaQRPayment payment;

    public BanglaQRPaymentClickHandlerA(BanglaQRPayment payment, int actionIndex) {
        this.actionIndex = actionIndex;
        this.payment = payment;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0, 1 and 2 map to the first three handlers, and every other value, such as 3 or
        // -1, reaches onFourthClick, so every click is handled.
        switch (actionIndex) {
            case 0:
                BanglaQRPayment.onFirstClick(payment, view);
                return;
            case 1:
                BanglaQRPayment.onSecondClick(payment, view);
                return;
            case 2:
                BanglaQRPayment.onThirdClick(payment, view);
                return;
            default:
                BanglaQRPayment.onFourthClick(payment, view);
                return;
        }
    }
}
