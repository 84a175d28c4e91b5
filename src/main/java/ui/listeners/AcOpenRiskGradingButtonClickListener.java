/*
 * Click adapter that pairs one AcOpenRiskGradingActivity with a fixed action code. Each click
 * passes the activity and the clicked view to one of five static handlers: next, back, confirm,
 * cancel or home.
 */
package ui.listeners;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenRiskGradingActivity;

public final class AcOpenRiskGradingButtonClickListener implements View.OnClickListener {
      public final int action;
    public final AcOpenRiskGradingActivity activity;

    public AcOpenRiskGradingButtonClickListener(AcOpenRiskGradingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 3 map in order to next, back, confirm and cancel. Code 4, or any value
        // outside 0 to 3, goes to the home handler.
        switch (action) {
            case 0:
                AcOpenRiskGradingActivity.onNextClick(activity, view);
                return;
            case 1:
                AcOpenRiskGradingActivity.onBackClick(activity, view);
                return;
            case 2:
                AcOpenRiskGradingActivity.onConfirmClick(activity, view);
                return;
            case 3:
                AcOpenRiskGradingActivity.onCancelClick(activity, view);
                return;
            default:
                AcOpenRiskGradingActivity.onHomeClick(activity, view);
                return;
        }
    }
}
