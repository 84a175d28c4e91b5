/*
 * Routes a view click to one of three static IvacFeePayment handlers, selected by the fixed action
 * code, passing along the screen and the clicked view.
 */
package ivac;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.ivac.screen.IvacFeePayment;

public final class IvacThreeWayClickListener implements View.OnClickListener {
    public final int action;
    public final IvacFeePayment screen;

    public IvacThreeWayClickListener(IvacFeePayment ivacFeePayment, int action) {
        this.action = action;
        this.screen = ivacFeePayment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                IvacFeePayment.onThreeWayPrimaryClick(this.screen, view);
                return;
            case 1:
                IvacFeePayment.onThreeWaySecondaryClick(this.screen, view);
                return;
            // Any action besides 0 and 1, say 2 or 7, reaches the tertiary handler.
            default:
                IvacFeePayment.onThreeWayTertiaryClick(this.screen, view);
                return;
        }
    }
}
