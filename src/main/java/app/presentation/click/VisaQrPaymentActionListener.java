/*
 * Click listener that forwards clicks on a VisaQrPayment screen to one of four static action
 * handlers, selected by the action number stored at construction. Each instance always calls the
 * same handler.
 */
package app.presentation.click;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.VisaQrPayment;

public final class VisaQrPaymentActionListener implements View.OnClickListener {
    public final int action;
    public final VisaQrPayment screen;

    public VisaQrPaymentActionListener(VisaQrPayment visaQrPayment, int i) {
        this.action = i;
        this.screen = visaQrPayment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                VisaQrPayment.onFirstAction(this.screen, view);
                return;
            case 1:
                VisaQrPayment.onSecondAction(this.screen, view);
                return;
            case 2:
                VisaQrPayment.onThirdAction(this.screen, view);
                return;
            // Values 0, 1 and 2 pick the first three handlers; 3 and any other value, including
            // negatives, fall through to onFourthAction.
            default:
                VisaQrPayment.onFourthAction(this.screen, view);
                return;
        }
    }
}
