/*
 * Forwards a click on the positive pay screen to its remove or home handler, selected by the index
 * set when the listener is built.
 */
package app.cheque;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen.PositivePayActivity;

public final class PositivePayViewListener implements View.OnClickListener {
    public final int index;
    public final PositivePayActivity activity;

    public PositivePayViewListener(PositivePayActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 removes; any other index, such as 1, goes home.
        switch(index) {
            case 0:
                PositivePayActivity.onRemoveClick(activity, view);
                break;
            default:
                PositivePayActivity.onHomeClick(activity, view);
        }
    }
}
