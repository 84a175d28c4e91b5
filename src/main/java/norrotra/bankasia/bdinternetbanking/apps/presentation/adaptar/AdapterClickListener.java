/*
 * Turns one listener class into a click dispatcher for several list adapters. Each instance
 * captures an adapter, a row position and an integer kind. On a click it casts the adapter to the
 * type that kind names and passes the adapter, the position and the clicked view to that adapter's
 * static handler. Kinds 0 to 6 map to fixed adapters, and any other value falls through to
 * AccountListAdapter.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.autocomplete.AccountListAdapter;

// Routes a click on a list position to the adapter selected by kind.
public final class AdapterClickListener implements View.OnClickListener {
    /**
     * Picks the target adapter type, so the adapter given to the constructor must be of the class
     * this kind names or the cast in onClick throws ClassCastException.
     */
    public final int kind;
    public final  RecyclerView.Adapter adapter;
    /**
     * Fixed when the listener is built and not re-read at click time, so it is the row position as
     * it was bound then.
     */
    public final int position;

    public  AdapterClickListener( RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0:
                TorvaLinBeneficiaryAdapter.onBeneficiaryClick((TorvaLinBeneficiaryAdapter)this.adapter, this.position, view);
                return;
            case 1:
                NotificationListAdapter.onNotificationClick((NotificationListAdapter)this.adapter, this.position, view);
                return;
            case 2:
                OtherBankViewBeneficiaryAdapter.onBeneficiaryClick((OtherBankViewBeneficiaryAdapter)this.adapter, this.position, view);
                return;
            case 3:
                OwnBankViewBeneficiaryAdapter.onBeneficiaryClick((OwnBankViewBeneficiaryAdapter)this.adapter, this.position, view);
                return;
            case 4:
                ProductListAdapter.onProductClick((ProductListAdapter)this.adapter, this.position, view);
                return;
            case 5:
                StandingInstrucitonViewdapter.onInstructionClick((StandingInstrucitonViewdapter)this.adapter, this.position, view);
                return;
            case 6:
                UtilityDetailsListAdapter.onUtilityClick((UtilityDetailsListAdapter)this.adapter, this.position, view);
                return;
            // Any kind outside 0 to 6, such as 7 or -1, lands here, so the adapter must then be an
            // AccountListAdapter.
            default:
                AccountListAdapter.onItemClick((AccountListAdapter)this.adapter, this.position, view);
        }
    }
}
