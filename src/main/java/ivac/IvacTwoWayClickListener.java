/*
 * Routes a view click to one of two static IvacFeePayment handlers picked by the action code,
 * passing the screen and clicked view.
 */
package ivac;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.ivac.screen.IvacFeePayment;

public final class IvacTwoWayClickListener implements View.OnClickListener {
    public final int action;
    public final IvacFeePayment screen;

    public IvacTwoWayClickListener(IvacFeePayment ivacFeePayment, int action) {
        this.action = action;
        this.screen = ivacFeePayment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                IvacFeePayment.onTwoWayPrimaryClick(this.screen, view);
                return;
            // Every nonzero action, such as 1 or -3, goes to the secondary handler.
            default:
                IvacFeePayment.onTwoWaySecondaryClick(this.screen, view);
                return;
        }
    }
}
