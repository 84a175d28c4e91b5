/*
 * Click listener that dispatches clicks to one of four static VisaQrPayment option handlers, using
 * the action number set at construction. Each instance keeps calling the same handler.
 */
package app.presentation.click;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.VisaQrPayment;

public final class VisaQrPaymentOptionListener implements View.OnClickListener {
    public final int action;
    public final VisaQrPayment screen;

    public VisaQrPaymentOptionListener(VisaQrPayment visaQrPayment, int i) {
        this.action = i;
        this.screen = visaQrPayment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                VisaQrPayment.onFirstOption(this.screen, view);
                return;
            case 1:
                VisaQrPayment.onSecondOption(this.screen, view);
                return;
            case 2:
                VisaQrPayment.onThirdOption(this.screen, view);
                return;
            // Values 0, 1 and 2 map to the first three options; 3 and any other number, negative
            // or larger, lands on onFourthOption.
            default:
                VisaQrPayment.onFourthOption(this.screen, view);
                return;
        }
    }
}
