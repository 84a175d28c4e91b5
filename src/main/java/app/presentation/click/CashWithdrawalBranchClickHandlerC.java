/*
 * Click listener that routes clicks on a CashWithdrawalBranch screen to its sixth, seventh or
 * eighth static click handler, chosen by an index set at construction.
 */
package app.presentation.click;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.CashWithdrawalBranch;

public final class CashWithdrawalBranchClickHandlerC implements View.OnClickListener {
    public final int actionIndex;
    public final CashWithdrawalBranch branch;

    public CashWithdrawalBranchClickHandlerC(CashWithdrawalBranch branch, int actionIndex) {
        this.actionIndex = actionIndex;
        this.branch = branch;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 goes to onSixthClick and 1 to onSeventhClick; 2 and any other value go to
        // onEighthClick.
        switch (actionIndex) {
            case 0:
                CashWithdrawalBranch.onSixthClick(branch, view);
                return;
            case 1:
                CashWithdrawalBranch.onSeventhClick(branch, view);
                return;
            default:
                CashWithdrawalBranch.onEighthClick(branch, view);
                return;
        }
    }
}
