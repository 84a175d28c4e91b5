/*
 * Sends a click on the positive pay screen to its submit, confirm, select-account or back handler,
 * picked by the index stored with the activity when the listener is created.
 */
package app.cheque;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen.PositivePayActivity;

public final class PositivePayActionListener implements View.OnClickListener {
    public final int index;
    public final PositivePayActivity activity;

    public PositivePayActionListener(PositivePayActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0 to 2 are matched explicitly; every other index, for example 3, runs the back
        // handler.
        switch(index) {
            case 0:
                PositivePayActivity.onSubmitClick(activity, view);
                break;
            case 1:
                PositivePayActivity.onConfirmClick(activity, view);
                break;
            case 2:
                PositivePayActivity.onSelectAccountClick(activity, view);
                break;
            default:
                PositivePayActivity.onBackClick(activity, view);
        }
    }
}
