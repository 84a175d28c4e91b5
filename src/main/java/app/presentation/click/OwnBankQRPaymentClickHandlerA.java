/*
 * Click listener that routes clicks on an OwnBankQRPayment screen to its first or second static
 * click handler, chosen by a fixed index.
 */
package app.presentation.click;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.OwnBankQRPayment;

public final class OwnBankQRPaymentClickHandlerA implements View.OnClickListener {
    public final int actionIndex;
    public final OwnBankQRPayment payment;

    public OwnBankQRPaymentClickHandlerA(OwnBankQRPayment payment, int actionIndex) {
        this.actionIndex = actionIndex;
        this.payment = payment;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 selects onFirstClick; any other value, positive or negative, selects
        // onSecondClick.
        switch (actionIndex) {
            case 0:
                OwnBankQRPayment.onFirstClick(payment, view);
                return;
            default:
                OwnBankQRPayment.onSecondClick(payment, view);
                return;
        }
    }
}
