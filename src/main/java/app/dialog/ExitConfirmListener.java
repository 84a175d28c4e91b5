/*
 * Opens a second dialog asking whether to exit when the first dialog's button is pressed. Yes
 * dismisses both dialogs, reports cancel to the original callback and starts the login screen; No
 * dismisses both and reports cancel as well.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public final class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final ConfirmCallback callback;

    public ExitConfirmListener(Activity activity, ConfirmCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity currentActivity = activity;
        // Both methods close the first dialog and report cancel to the caller, so choosing either
        // button in the exit dialog never reports confirm.
        ConfirmCallback exitCallback = new ConfirmCallback() {
            @Override
            public void confirm(boolean isConfirm) {
                dialog.dismiss();
                callback.cancel(true);
            }

            @Override
            public void cancel(boolean isCancel) {
                dialog.dismiss();
                callback.cancel(true);
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        builder = builder.setTitle("Confirmation!");
        builder = builder.setMessage("Really want to Exit?");
        builder = builder.setPositiveButton("Yes", new LoginRedirectListener(exitCallback, currentActivity));
        builder = builder.setNegativeButton("No", new DismissCancelListener(exitCallback));
        Object created = builder.create();
        Dialog exitDialog = (Dialog) created;
        ((Dialog) created).setCanceledOnTouchOutside(false);
        exitDialog.show();
    }
}
