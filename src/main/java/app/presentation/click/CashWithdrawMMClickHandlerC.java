/*
 * Click listener that sends clicks from a CashWithdrawMM screen to its sixth, seventh or eighth
 * static click handler, chosen by a fixed index.
 */
package app.presentation.click;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.CashWithdrawMM;

public final class CashWithdrawMMClickHandlerC implements View.OnClickListener {
    public final int actionIndex;
    public final CashWithdrawMM screen;

    public CashWithdrawMMClickHandlerC(CashWithdrawMM screen, int actionIndex) {
        this.actionIndex = actionIndex;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 goes to onSixthClick and 1 to onSeventhClick; any other index, including
        // negatives, goes to onEighthClick.
        switch (actionIndex) {
            case 0:
                CashWithdrawMM.onSixthClick(screen, view);
                return;
            case 1:
                CashWithdrawMM.onSeventhClick(screen, view);
                return;
            default:
                CashWithdrawMM.onEighthClick(screen, view);
                return;
        }
    }
}
