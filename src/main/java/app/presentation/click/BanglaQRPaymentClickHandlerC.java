/*
 * Click listener for a BanglaQRPayment screen covering its ninth through thirteenth static click
 * handlers, chosen by an index fixed at construction.
 */
package app.presentation.click;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.BanglaQRPayment;

public final class BanglaQRPaymentClickHandlerC implements View.OnClickListener {
    public final int actionIndex;
    public final BanglaQRPayment payment;

    public BanglaQRPaymentClickHandlerC(BanglaQRPayment payment, int actionIndex) {
        this.actionIndex = actionIndex;
        this.payment = payment;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0 to 3 pick the ninth to twelfth handlers in order, so index 2 reaches
        // onEleventhClick, and any value outside 0 to 3 falls through to onThirteenthClick.
        switch (actionIndex) {
            case 0:
                BanglaQRPayment.onNinthClick(payment, view);
                return;
            case 1:
                BanglaQRPayment.onTenthClick(payment, view);
                return;
            case 2:
                BanglaQRPayment.onEleventhClick(payment, view);
                return;
            case 3:
                BanglaQRPayment.onTwelfthClick(payment, view);
                return;
            default:
                BanglaQRPayment.onThirteenthClick(payment, view);
                return;
        }
    }
}
