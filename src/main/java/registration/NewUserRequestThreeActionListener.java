/*
 * Click listener that sends a click to one of three static handlers on NewUserRequestActivity. The
 * handler is picked by the constructor's index and receives the activity and the clicked view.
 */
package registration;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.screen.NewUserRequestActivity;

public final class NewUserRequestThreeActionListener implements View.OnClickListener {
    public final int clickIndex;

    public final NewUserRequestActivity activity;

    public NewUserRequestThreeActionListener(NewUserRequestActivity activity, int clickIndex) {
        this.clickIndex = clickIndex;
        this.activity = activity;
    }

    @Override
    public void onClick(View it) {
        // 0 and 1 pick the first two handlers. Every other index falls to the third, so clickIndex
        // 5 calls onThreeActionThirdClick.
        switch (this.clickIndex) {
            case 0:
                NewUserRequestActivity.onThreeActionFirstClick(this.activity, it);
                break;
            case 1:
                NewUserRequestActivity.onThreeActionSecondClick(this.activity, it);
                break;
            default:
                NewUserRequestActivity.onThreeActionThirdClick(this.activity, it);
        }
    }
}
