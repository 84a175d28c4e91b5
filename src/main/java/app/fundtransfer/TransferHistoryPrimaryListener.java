/*
 * Passes each click and its view to one of three static TransferTransactionHistory methods, chosen
 * by the caseIndex set in the constructor.
 */
package app.fundtransfer;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.TransferTransactionHistory;

public final class TransferHistoryPrimaryListener implements View.OnClickListener {
    public final int caseIndex;
    public final TransferTransactionHistory target;

    public TransferHistoryPrimaryListener(TransferTransactionHistory instance, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = instance;
    }

    @Override
    public final void onClick(View view) {
        // 0 goes to x, 1 to p, and every other index to o; for example 2 and 10 both end in o.
        switch (caseIndex) {
            case  0: TransferTransactionHistory.x(target, view); break;
            case  1: TransferTransactionHistory.p(target, view); break;
            default: TransferTransactionHistory.o(target, view); break;
        }
    } // end onclick
}
