/*
 * Click listener that sends each click and its view to one of four static VisaQrPayment click
 * handlers, chosen by the action number fixed at construction. A given instance always reaches the
 * same handler.
 */
package app.presentation.click;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.VisaQrPayment;

public final class VisaQrPaymentClickListener implements View.OnClickListener {
    public final int action;
    public final VisaQrPayment screen;

    public VisaQrPaymentClickListener(VisaQrPayment visaQrPayment, int i) {
        this.action = i;
        this.screen = visaQrPayment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                VisaQrPayment.onFirstClick(this.screen, view);
                return;
            case 1:
                VisaQrPayment.onSecondClick(this.screen, view);
                return;
            case 2:
                VisaQrPayment.onThirdClick(this.screen, view);
                return;
            // Values 0, 1 and 2 select the first three handlers; 3 and every other value, such as
            // 7 or -1, reach onFourthClick.
            default:
                VisaQrPayment.onFourthClick(this.screen, view);
                return;
        }
    }
}
