/*
 * Click listener that routes clicks on a CashWithdrawalBranch screen to its third, fourth or fifth
 * static click handler, chosen by an index set at construction.
 */
package app.presentation.click;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.CashWithdrawalBranch;

public final class CashWithdrawalBranchClickHandlerB implements View.OnClickListener {
    public final int actionIndex;
    public final CashWithdrawalBranch branch;

    public CashWithdrawalBranchClickHandlerB(CashWithdrawalBranch branch, int actionIndex) {
        this.actionIndex = actionIndex;
        this.branch = branch;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 goes to onThirdClick and 1 to onFourthClick; 2 and any unlisted value go to
        // onFifthClick.
        switch (actionIndex) {
            case 0:
                CashWithdrawalBranch.onThirdClick(branch, view);
                return;
            case 1:
                CashWithdrawalBranch.onFourthClick(branch, view);
                return;
            default:
                CashWithdrawalBranch.onFifthClick(branch, view);
                return;
        }
    }
}
