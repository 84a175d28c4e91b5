/*
 * Click listener that sends clicks from a CashWithdrawMM screen to its first or second static
 * click handler.
 */
package app.presentation.click;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.CashWithdrawMM;

public final class CashWithdrawMMClickHandler implements View.OnClickListener {
    public final int actionIndex;
    public final CashWithdrawMM screen;

    public CashWithdrawMMClickHandler(CashWithdrawMM screen, int actionIndex) {
        this.actionIndex = actionIndex;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        // Only index 0 selects onFirstClick; any other value, for example 1 or 7, selects
        // onSecondClick.
        switch (actionIndex) {
            case 0:
                CashWithdrawMM.onFirstClick(screen, view);
                return;
            default:
                CashWithdrawMM.onSecondClick(screen, view);
                return;
        }
    }
}
