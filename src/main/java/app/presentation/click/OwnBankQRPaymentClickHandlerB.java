/*
 * Click listener that routes clicks on an OwnBankQRPayment screen to its third, fourth or fifth
 * static click handler, chosen by an index set at construction.
 */
package app.presentation.click;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.OwnBankQRPayment;

public final class OwnBankQRPaymentClickHandlerB implements View.OnClickListener {
    public final int actionIndex;
    public final OwnBankQRPayment payment;

    public OwnBankQRPaymentClickHandlerB(OwnBankQRPayment payment, int actionIndex) {
        this.actionIndex = actionIndex;
        this.payment = payment;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 goes to onThirdClick and 1 to onFourthClick; 2 and every unlisted value go to
        // onFifthClick.
        switch (actionIndex) {
            case 0:
                OwnBankQRPayment.onThirdClick(payment, view);
                return;
            case 1:
                OwnBankQRPayment.onFourthClick(payment, view);
                return;
            default:
                OwnBankQRPayment.onFifthClick(payment, view);
                return;
        }
    }
}
