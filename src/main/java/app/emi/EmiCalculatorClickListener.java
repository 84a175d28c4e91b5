/*
 * Routes a click to one of three static EMI calculator activity handlers, picked by the action
 * code fixed at construction.
 */
package app.emi;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.emi_calculation.screen.EmiCalculatorActivity;

public final class EmiCalculatorClickListener implements View.OnClickListener {
    // Selects which activity handler a click is dispatched to.
    public final int action;
    public final EmiCalculatorActivity activity;

    public EmiCalculatorClickListener(EmiCalculatorActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 and 1 select back and calculate; any other value, 2 or -1 alike, reaches the DPS
        // amount tab handler.
        if(action == 0) EmiCalculatorActivity.dispatchBackClick(activity, view); else if(action == 1) EmiCalculatorActivity.dispatchEmiCalculate(activity, view); else EmiCalculatorActivity.dispatchDpsAmountTabClick(activity, view);
    }
}
