/*
 * Holds two untyped values, a position and a kind, and on a click casts the values to the types
 * the kind selects before calling that handler's static method. Kind 0 goes to AtmListAdapter with
 * the adapter first and the DrabeRenDto second. Every other kind goes to OperatorListAdaptar,
 * where the order is reversed and the OperatorModel comes first.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.DrabeRenDto;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.OperatorModel;

// Routes a click to the handler selected by kind.
public final class DispatchClickListener implements View.OnClickListener {
    public final  int kind;
    public final Object first;
    public final Object second;
    public final int position;

    public  DispatchClickListener(Object first, Object second, int position, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0:
                AtmListAdapter.onAtmClick((AtmListAdapter)this.first, (DrabeRenDto)this.second, this.position, view);
                return;
            // Any kind other than 0 ends here, so first must be an OperatorModel and second an
            // OperatorListAdaptar.
            default:
                OperatorListAdaptar.onOperatorClick((OperatorModel)this.first, (OperatorListAdaptar)this.second, this.position, view);
        }
    }
}
