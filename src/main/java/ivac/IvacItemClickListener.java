/*
 * Routes an adapter item click, with its view, position and id, to one of two static
 * IvacFeePayment handlers chosen by the action code given at construction.
 */
package ivac;

import android.view.View;
import android.widget.AdapterView;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.ivac.screen.IvacFeePayment;

public final class IvacItemClickListener implements AdapterView.OnItemClickListener {
    public final int action;
    public final IvacFeePayment screen;

    public IvacItemClickListener(IvacFeePayment ivacFeePayment, int action) {
        this.action = action;
        this.screen = ivacFeePayment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (this.action) {
            case 0:
                IvacFeePayment.onPrimaryItemClick(this.screen, adapterView, view, position, id);
                return;
            // Any action other than 0, for example 1 or 5, goes to the secondary handler.
            default:
                IvacFeePayment.onSecondaryItemClick(this.screen, adapterView, view, position, id);
                return;
        }
    }
}
