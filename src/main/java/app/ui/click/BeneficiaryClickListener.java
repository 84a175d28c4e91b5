/*
 * Forwards a view click to one adapter's static click handler, along with the stored adapter and
 * row position; an integer type fixed at construction chooses the handler. The adapter is cast to
 * the class that the type selects, so the caller must pair each type with a matching adapter or
 * the click throws ClassCastException. The position is captured once when the listener is built,
 * so it is the row index at that moment and is not looked up again on click.
 */
package app.ui.click;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.CardListNewAdapter;
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.EducationDetailsListAdapter;
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.MfsListAdaptar;
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.TorvaLinBeneficiaryAdapter;
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.OtherBankViewBeneficiaryAdapter;
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.OwnBankViewBeneficiaryAdapter;
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.QrTransHistoryListAdapter;
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.UtilityViewBeneficiaryAdapter;

import app.autocomplete.ProfessionListAdapter;

public final class BeneficiaryClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final int position;
    public final int type;

    /**
     * Any adapter and type pair is accepted here; nothing is checked until onClick casts the
     * adapter.
     */
    public BeneficiaryClickListener(RecyclerView.Adapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    // The type selects which adapter's click handler receives the event.
    @Override
    public final void onClick(View view) {
        // Each case returns right after dispatching, so exactly one handler runs per click.
        switch (type) {
            case 0:
                BeneficiaryClickHandler.onItemClick((BeneficiaryClickHandler) adapter, position, view);
                return;
            case 1:
                CardListNewAdapter.onItemClick((CardListNewAdapter) adapter, position, view);
                return;
            case 2:
                EducationDetailsListAdapter.dispatchItemClick((EducationDetailsListAdapter) adapter, position, view);
                return;
            case 3:
                MfsListAdaptar.onItemClick((MfsListAdaptar) adapter, position, view);
                return;
            case 4:
                TorvaLinBeneficiaryAdapter.onItemClick((TorvaLinBeneficiaryAdapter) adapter, position, view);
                return;
            case 5:
                OtherBankViewBeneficiaryAdapter.onItemClick((OtherBankViewBeneficiaryAdapter) adapter, position, view);
                return;
            case 6:
                OwnBankViewBeneficiaryAdapter.onItemClick((OwnBankViewBeneficiaryAdapter) adapter, position, view);
                return;
            case 7:
                QrTransHistoryListAdapter.onItemClick((QrTransHistoryListAdapter) adapter, position, view);
                return;
            case 8:
                UtilityViewBeneficiaryAdapter.onItemClick((UtilityViewBeneficiaryAdapter) adapter, position, view);
                return;
            default:
                // Every type outside 0 to 8, including negative values, lands here, so
                // ProfessionListAdapter is the fallback target.
                ProfessionListAdapter.onItemClick((ProfessionListAdapter) adapter, position, view);
        }
    }
}
