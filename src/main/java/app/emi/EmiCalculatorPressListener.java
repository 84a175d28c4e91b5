/*
 * Forwards a click to the DPS tab, EMI amount tab or save-receipt-copy handler of the EMI
 * calculator activity, chosen by the stored action code.
 */
package app.emi;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.emi_calculation.screen.EmiCalculatorActivity;

public final class EmiCalculatorPressListener implements View.OnClickListener {
    // Selects which activity handler a click is dispatched to.
    public final int action;
    public final EmiCalculatorActivity activity;

    public EmiCalculatorPressListener(EmiCalculatorActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only codes 0 and 1 are matched; any other value, such as 2 or 5, saves a receipt copy.
        if(action == 0) EmiCalculatorActivity.dispatchDpsTabClick(activity, view); else if(action == 1) EmiCalculatorActivity.dispatchEmiAmountTabClick(activity, view); else EmiCalculatorActivity.dispatchSaveEmiReceiptCopy(activity, view);
    }
}
