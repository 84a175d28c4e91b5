/*
 * Dismisses the dialog, reports cancel to the callback and then starts the login activity from the
 * given activity.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen.LoginActivity;

public final class LoginRedirectListener implements DialogInterface.OnClickListener {
    public final ConfirmCallback callback;
    public final Activity activity;

    public LoginRedirectListener(ConfirmCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.cancel(true);
        Intent intent = new Intent(activity, LoginActivity.class);
        // If a login activity is already in the task, the activities above it are closed rather
        // than a new one being stacked on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
