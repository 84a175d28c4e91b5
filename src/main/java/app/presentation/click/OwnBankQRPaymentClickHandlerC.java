/*
 * Click listener that routes clicks on an OwnBankQRPayment screen to its sixth, seventh or eighth
 * static click handler, chosen by an index set at construction.
 */
package app.presentation.click;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.OwnBankQRPayment;

public final class OwnBankQRPaymentClickHandlerC implements View.OnClickListener {
    public final int actionIndex;
    public final OwnBankQRPayment payment;

    public OwnBankQRPaymentClickHandlerC(OwnBankQRPayment payment, int actionIndex) {
        this.actionIndex = actionIndex;
        this.payment = payment;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 goes to onSixthClick and 1 to onSeventhClick; any other value, for example 2 or
        // -1, goes to onEighthClick.
        switch (actionIndex) {
            case 0:
                OwnBankQRPayment.onSixthClick(payment, view);
                return;
            case 1:
                OwnBankQRPayment.onSeventhClick(payment, view);
                return;
            default:
                OwnBankQRPayment.onEighthClick(payment, view);
                return;
        }
    }
}
