/*
 * Click listener for a BanglaQRPayment screen covering its fifth through eighth static click
 * handlers, chosen by an index set once in the constructor.
 */
package app.presentation.click;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.BanglaQRPayment;

public final class BanglaQRPaymentClickHandlerB implements View.OnClickListener {
    public final int actionIndex;
    public final BanglaQRPayment payment;

    public BanglaQRPaymentClickHandlerB(BanglaQRPayment payment, int actionIndex) {
        this.actionIndex = actionIndex;
        this.payment = payment;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 goes to onFifthClick, 1 to onSixthClick and 2 to onSeventhClick; any other
        // value, 3 or 99 alike, goes to onEighthClick.
        switch (actionIndex) {
            case 0:
                BanglaQRPayment.onFifthClick(payment, view);
                return;
            case 1:
                BanglaQRPayment.onSixthClick(payment, view);
                return;
            case 2:
                BanglaQRPayment.onSeventhClick(payment, view);
                return;
            default:
                BanglaQRPayment.onEighthClick(payment, view);
                return;
        }
    }
}
