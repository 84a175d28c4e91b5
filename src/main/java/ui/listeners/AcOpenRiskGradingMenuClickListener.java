/*
 * Click adapter bound to one AcOpenRiskGradingActivity. A fixed action code picks which of seven
 * static menu-option handlers receives the activity and the clicked view on every click.
 */
package ui.listeners;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenRiskGradingActivity;

public final class AcOpenRiskGradingMenuClickListener implements View.OnClickListener {
      public final int action;
    public final AcOpenRiskGradingActivity activity;

    public AcOpenRiskGradingMenuClickListener(AcOpenRiskGradingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The menu option number is one more than the code, so code 0 calls onMenuOption1 and code
        // 4 calls onMenuOption5. Code 6, or any value outside 0 to 5, ends at onMenuOption7.
        switch (action) {
            case 0:
                AcOpenRiskGradingActivity.onMenuOption1(activity, view);
                return;
            case 1:
                AcOpenRiskGradingActivity.onMenuOption2(activity, view);
                return;
            case 2:
                AcOpenRiskGradingActivity.onMenuOption3(activity, view);
                return;
            case 3:
                AcOpenRiskGradingActivity.onMenuOption4(activity, view);
                return;
            case 4:
                AcOpenRiskGradingActivity.onMenuOption5(activity, view);
                return;
            case 5:
                AcOpenRiskGradingActivity.onMenuOption6(activity, view);
                return;
            default:
                AcOpenRiskGradingActivity.onMenuOption7(activity, view);
                return;
        }
    }
}
