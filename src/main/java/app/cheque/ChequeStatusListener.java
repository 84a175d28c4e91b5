/*
 * Opens the from-date or to-date picker of the cheque status screen when a view is clicked,
 * choosing by the index fixed at construction.
 */
package app.cheque;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen.ChequeStatus;

public final class ChequeStatusListener implements View.OnClickListener {
    public final int index;
    public final ChequeStatus status;

    public ChequeStatusListener(ChequeStatus status, int index) {
        this.index = index;
        this.status = status;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 opens the from-date picker; any other value opens the to-date picker.
        switch(index) {
            case 0:
                ChequeStatus.openFromDatePicker(status, view);
                break;
            default:
                ChequeStatus.openToDatePicker(status, view);
        }
    }
}
