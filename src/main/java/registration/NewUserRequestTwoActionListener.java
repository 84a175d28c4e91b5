/*
 * Click listener that routes a click to one of two static handlers on NewUserRequestActivity,
 * chosen by the index given at construction.
 */
package registration;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.screen.NewUserRequestActivity;

public final class NewUserRequestTwoActionListener implements View.OnClickListener{
    public final int clickIndex;

    public final NewUserRequestActivity activity;

    public NewUserRequestTwoActionListener(NewUserRequestActivity activity, int clickIndex) {
        this.clickIndex = clickIndex;
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        // Only 0 selects the first handler; any other index, such as 1 or -1, calls
        // onTwoActionSecondClick.
        switch (this.clickIndex) {
            case 0:
                NewUserRequestActivity.onTwoActionFirstClick(this.activity, it);
                break;
            default:
                NewUserRequestActivity.onTwoActionSecondClick(this.activity, it);
                break;
        }
    }
}
