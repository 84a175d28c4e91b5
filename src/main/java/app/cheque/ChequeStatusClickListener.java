/*
 * Maps a click to the account or back handler of the cheque status screen, using the index
 * supplied when the listener is built.
 */
package app.cheque;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen.ChequeStatus;

public final class ChequeStatusClickListener implements View.OnClickListener {
    public final int index;
    public final ChequeStatus status;

    public ChequeStatusClickListener(ChequeStatus status, int index) {
        this.index = index;
        this.status = status;
    }

    @Override
    public final void onClick(View view) {
        // Only index 0 opens the account handler; any other value goes back.
        switch(index) {
            case 0:
                ChequeStatus.onAccountClick(status, view);
                break;
            default:
                ChequeStatus.onBackClick(status, view);
        }
    }
}
