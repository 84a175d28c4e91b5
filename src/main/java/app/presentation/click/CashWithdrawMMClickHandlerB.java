/*
 * Click listener that sends clicks from a CashWithdrawMM screen to its third, fourth or fifth
 * static click handler, chosen by a fixed index.
 */
package app.presentation.click;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.CashWithdrawMM;

public final class CashWithdrawMMClickHandlerB implements View.OnClickListener {
    public final int actionIndex;
    public final CashWithdrawMM screen;

    public CashWithdrawMMClickHandlerB(CashWithdrawMM screen, int actionIndex) {
        this.actionIndex = actionIndex;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 goes to onThirdClick and 1 to onFourthClick; 2 and every other value go to
        // onFifthClick.
        switch (actionIndex) {
            case 0:
                CashWithdrawMM.onThirdClick(screen, view);
                return;
            case 1:
                CashWithdrawMM.onFourthClick(screen, view);
                return;
            default:
                CashWithdrawMM.onFifthClick(screen, view);
                return;
        }
    }
}
