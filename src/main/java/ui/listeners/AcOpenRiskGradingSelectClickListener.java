/*
 * Click adapter bound to one AcOpenRiskGradingActivity. A fixed action code chooses which of six
 * static risk-selection handlers gets the activity and the clicked view.
 */
package ui.listeners;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenRiskGradingActivity;

public final class AcOpenRiskGradingSelectClickListener implements View.OnClickListener {
     public final int action;
    public final AcOpenRiskGradingActivity activity;

    public AcOpenRiskGradingSelectClickListener(AcOpenRiskGradingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        // The code counts from zero: code 0 calls onSelectRiskOne and code 3 calls
        // onSelectRiskFour. Code 5, or any value outside 0 to 4, lands on onSelectRiskSix.
        switch (action) {
            case 0:
                AcOpenRiskGradingActivity.onSelectRiskOne(activity, view);
                return;
            case 1:
                AcOpenRiskGradingActivity.onSelectRiskTwo(activity, view);
                return;
            case 2:
                AcOpenRiskGradingActivity.onSelectRiskThree(activity, view);
                return;
            case 3:
                AcOpenRiskGradingActivity.onSelectRiskFour(activity, view);
                return;
            case 4:
                AcOpenRiskGradingActivity.onSelectRiskFive(activity, view);
                return;
            default:
                AcOpenRiskGradingActivity.onSelectRiskSix(activity, view);
                return;
        }
    }
}
