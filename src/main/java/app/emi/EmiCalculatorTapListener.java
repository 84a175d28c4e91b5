/*
 * Forwards a click to the EMI tab, DPS calculate or save-receipt handler of the EMI calculator
 * activity, according to its fixed action code.
 */
package app.emi;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.emi_calculation.screen.EmiCalculatorActivity;

public final class EmiCalculatorTapListener implements View.OnClickListener {
    // Selects which activity handler a click is dispatched to.
    public final int action;
    public final EmiCalculatorActivity activity;

    public EmiCalculatorTapListener(EmiCalculatorActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 and 1 pick the tab and calculate handlers; every remaining value, negatives
        // included, saves the receipt.
        if(action == 0) EmiCalculatorActivity.dispatchEmiTabClick(activity, view); else if(action == 1) EmiCalculatorActivity.dispatchDpsCalculate(activity, view); else EmiCalculatorActivity.dispatchSaveEmiReceipt(activity, view);
    }
}
