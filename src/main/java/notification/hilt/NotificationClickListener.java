/*
 * Routes a view click to one of two NotificationActivity handlers, chosen by the action code fixed
 * at construction, so one listener class can serve several buttons.
 */
package notification.hilt;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.notification.screen.NotificationActivity;

public final class NotificationClickListener implements View.OnClickListener {

    public final int action;
    public final NotificationActivity activity;

    public NotificationClickListener(NotificationActivity activity, int action) {

        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick (View view){
        switch (action) {
            case 0:
                NotificationActivity.callBackClicked(this.activity, view);
                return;
            // Any action other than 0, including negative values, dismisses the dialog.
            default:
                NotificationActivity.dismissDialogClick(this.activity, view);
                return;
        }
    }
}
