/*
 * Routes a view click to one of four static IvacFeePayment handlers, chosen by the action code
 * fixed at construction, passing the screen and the clicked view.
 */
package ivac;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.ivac.screen.IvacFeePayment;

public final class IvacFourWayClickListener implements View.OnClickListener {
    public final int action;
    public final IvacFeePayment screen;

    public IvacFourWayClickListener(IvacFeePayment ivacFeePayment, int action) {
        this.action = action;
        this.screen = ivacFeePayment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                IvacFeePayment.onFourWayPrimaryClick(this.screen, view);
                return;
            case 1:
                IvacFeePayment.onFourWaySecondaryClick(this.screen, view);
                return;
            case 2:
                IvacFeePayment.onFourWayTertiaryClick(this.screen, view);
                return;
            // Every action other than 0, 1 or 2, such as 3 or -1, lands here, so no code is
            // ignored.
            default:
                IvacFeePayment.onFourWayQuaternaryClick(this.screen, view);
                return;
        }
    }
}
