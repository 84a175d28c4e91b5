/*
 * Forwards a click to the search, leaf type or logout handler of the cheque status screen, chosen
 * by the index set at construction.
 */
package app.cheque;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen.ChequeStatus;

public final class ChequeStatusActionListener implements View.OnClickListener {
    public final int index;
    public final ChequeStatus status;

    public ChequeStatusActionListener(ChequeStatus status, int index) {
        this.index = index;
        this.status = status;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 and 1 are matched; every other index, 2 included, logs out.
        switch(index) {
            case 0:
                ChequeStatus.onSearchClick(status, view);
                break;
            case 1:
                ChequeStatus.onLeafTypeClick(status, view);
                break;
            default:
                ChequeStatus.onLogoutClick(status, view);
        }
    }
}
