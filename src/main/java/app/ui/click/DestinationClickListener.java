/*
 * Forwards a view click to one adapter's static click handler, together with the stored adapter
 * and row position; an integer type given at construction chooses the handler. Types 0 to 11 each
 * name a specific adapter class, and every other value falls through to LoanListAdaptar. The
 * adapter is cast to the selected class on each click, so a type paired with the wrong adapter
 * throws ClassCastException only when the row is tapped. The position is stored once, so it is the
 * index the row had when the listener was created.
 */
package app.ui.click;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DestinationCardListAdaptar;
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.InsuranceDetailsListAdapter;
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.MfsTransListAdapter;
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.MobileNumberListAdaptar;
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.OtherBankDestinationListAdaptar;
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.OwnBankDestinationAccountAdaptar;
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.ValridorHistoryAdapter;
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.RecentMobileNumberListAdaptar;
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.TransHistoryListAdapter;
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.UtilityViewBeneficiaryAdapter;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.adapter.LoanListAdaptar;

import app.autocomplete.DistrictListAdapter;

public final class DestinationClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final int position;
    public final int type;

    /**
     * Stores the three arguments without validation; a null adapter passes the cast and reaches
     * the handler as null.
     */
    public DestinationClickListener(RecyclerView.Adapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    // The type selects which adapter's click handler receives the event.
    @Override
    public final void onClick(View view) {
        // Every case returns immediately after its call, so exactly one handler runs per click and
        // none falls through.
        switch (type) {
            case 0:
                CardOptionsAdapter.dispatchRowClick((CardOptionsAdapter) adapter, position, view);
                return;
            case 1:
                DestinationCardListAdaptar.onItemClick((DestinationCardListAdaptar) adapter, position, view);
                return;
            case 2:
                InsuranceDetailsListAdapter.onItemClick((InsuranceDetailsListAdapter) adapter, position, view);
                return;
            case 3:
                MfsTransListAdapter.onItemClick((MfsTransListAdapter) adapter, position, view);
                return;
            case 4:
                MobileNumberListAdaptar.onItemClick((MobileNumberListAdaptar) adapter, position, view);
                return;
            case 5:
                OtherBankDestinationListAdaptar.onItemClick((OtherBankDestinationListAdaptar) adapter, position, view);
                return;
            case 6:
                OwnBankDestinationAccountAdaptar.onItemClick((OwnBankDestinationAccountAdaptar) adapter, position, view);
                return;
            case 7:
                ValridorHistoryAdapter.onItemClick((ValridorHistoryAdapter) adapter, position, view);
                return;
            case 8:
                RecentMobileNumberListAdaptar.onItemClick((RecentMobileNumberListAdaptar) adapter, position, view);
                return;
            case 9:
                TransHistoryListAdapter.onItemClick((TransHistoryListAdapter) adapter, position, view);
                return;
            case 10:
                // This type calls onRowClick rather than onItemClick on
                // UtilityViewBeneficiaryAdapter, a separate entry point from the onItemClick that
                // BeneficiaryClickListener uses for the same adapter class.
                UtilityViewBeneficiaryAdapter.onRowClick((UtilityViewBeneficiaryAdapter) adapter, position, view);
                return;
            case 11:
                DistrictListAdapter.onItemClick((DistrictListAdapter) adapter, position, view);
                return;
            default:
                // Reached for any type above 11 or below 0.
                LoanListAdaptar.onItemClick((LoanListAdaptar) adapter, position, view);
        }
    }
}
