/*
 * Forwards clicks with their views to one of five static TransferTransactionHistory methods,
 * selected by the caseIndex stored when the listener is built.
 */
package app.fundtransfer;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.TransferTransactionHistory;

public final class TransferHistoryTertiaryListener implements View.OnClickListener {
    public final int caseIndex;
    public final TransferTransactionHistory target;

    public TransferHistoryTertiaryListener(TransferTransactionHistory instance, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = instance;
    }

    @Override
    public final void onClick(View view) {
        // Mapping: 0 to C, 1 to t, 2 to q, 3 to v; the default branch sends 4 and any out-of-range
        // value, such as 99 or -1, to E.
        switch (caseIndex) {
            case  0: TransferTransactionHistory.C(target, view); break;
            case  1: TransferTransactionHistory.t(target, view); break;
            case  2: TransferTransactionHistory.q(target, view); break;
            case  3: TransferTransactionHistory.v(target, view); break;
            default: TransferTransactionHistory.E(target, view); break;
        }
    } // end onclick
}
