/*
 * List-item adapter bound to one AcOpenRiskGradingActivity. It forwards each row click, with
 * parent, row view, position and id, to one of two static list-item handlers picked by a fixed
 * action code.
 */
package ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenRiskGradingActivity;

public final class AcOpenRiskGradingListItemClickListener implements AdapterView.OnItemClickListener {

    public final int action;
    public final AcOpenRiskGradingActivity activity;

    public AcOpenRiskGradingListItemClickListener(AcOpenRiskGradingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Code 0 routes to the "selected" handler. All other values, including out-of-range ones,
        // route to the "clicked" handler. The arguments are passed on unchanged.
        switch (action) {
            case 0:
                AcOpenRiskGradingActivity.onRiskListItemSelected(activity, parent, view, position, id);
                return;
            default:
                AcOpenRiskGradingActivity.onRiskListItemClicked(activity, parent, view, position, id);
                return;
        }
    }
}
