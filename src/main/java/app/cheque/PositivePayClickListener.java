/*
 * Routes a click on the positive pay screen to its account handler or its close handler, depending
 * on the index given at construction.
 */
package app.cheque;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen.PositivePayActivity;

public final class PositivePayClickListener implements View.OnClickListener {
    public final int index;
    public final PositivePayActivity activity;

    public PositivePayClickListener(PositivePayActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects the account handler; any other index closes.
        switch(index) {
            case 0:
                PositivePayActivity.onAccountClick(activity, view);
                break;
            default:
                PositivePayActivity.onCloseClick(activity, view);
        }

    }
}
