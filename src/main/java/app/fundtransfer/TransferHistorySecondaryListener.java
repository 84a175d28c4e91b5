/*
 * Hands a click and its view to one of four static TransferTransactionHistory methods; which one
 * depends on the caseIndex fixed at construction.
 */
package app.fundtransfer;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.TransferTransactionHistory;

public final class TransferHistorySecondaryListener implements View.OnClickListener {
    public final int caseIndex;
    public final TransferTransactionHistory target;

    public TransferHistorySecondaryListener(TransferTransactionHistory instance, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = instance;
    }

    @Override
    public final void onClick(View view) {
        // 0 calls A, 1 calls B, 2 calls u, and any other value calls w, so index 3 and index -2
        // behave the same.
        switch (caseIndex) {
            case  0: TransferTransactionHistory.A(target, view); break;
            case  1: TransferTransactionHistory.B(target, view); break;
            case  2: TransferTransactionHistory.u(target, view); break;
            default: TransferTransactionHistory.w(target, view); break;
        }
    } // end onclick
}
