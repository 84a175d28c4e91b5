/*
 * Click listener that routes clicks on a CashWithdrawalBranch screen to its first or second static
 * click handler, chosen by a fixed index.
 */
package app.presentation.click;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.CashWithdrawalBranch;

public final class CashWithdrawalBranchClickHandlerA implements View.OnClickListener {
    public final int actionIndex;
    public final CashWithdrawalBranch branch;

    public CashWithdrawalBranchClickHandlerA(CashWithdrawalBranch branch, int actionIndex) {
        this.actionIndex = actionIndex;
        this.branch = branch;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 selects onFirstClick, and every other index, such as 1 or -5, selects
        // onSecondClick.
        switch (actionIndex) {
            case 0:
                CashWithdrawalBranch.onFirstClick(branch, view);
                return;
            default:
                CashWithdrawalBranch.onSecondClick(branch, view);
                return;
        }
    }
}
