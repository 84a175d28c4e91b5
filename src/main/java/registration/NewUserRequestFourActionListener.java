/*
 * Click listener that forwards a click to one of four static handlers on NewUserRequestActivity.
 * The handler is chosen by an index fixed at construction, and each handler receives the activity
 * and the clicked view.
 */
package registration;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.screen.NewUserRequestActivity;

public final class NewUserRequestFourActionListener implements View.OnClickListener {
    public final int clickIndex;

    public final NewUserRequestActivity activity;

    public NewUserRequestFourActionListener(NewUserRequestActivity activity, int clickIndex) {
        this.clickIndex = clickIndex;
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        // Indices 0, 1 and 2 select the first three handlers. Every other value, such as 3, 7 or
        // -1, goes to onFourActionFourthClick.
        switch (this.clickIndex) {
            case 0:
                NewUserRequestActivity.onFourActionFirstClick(this.activity, it);
                break;
            case 1:
                NewUserRequestActivity.onFourActionSecondClick(this.activity, it);
                break;
            case 2:
                NewUserRequestActivity.onFourActionThirdClick(this.activity, it);
                break;
            default:
                NewUserRequestActivity.onFourActionFourthClick(this.activity, it);
                break;
        }
    }
}
