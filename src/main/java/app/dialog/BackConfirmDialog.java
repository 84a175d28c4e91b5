/*
 * Shows a back confirmation dialog: Yes reports confirm to the callback, No reports cancel, and
 * Exit opens a second dialog asking whether to leave.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class BackConfirmDialog {
    public static void show(Activity activity, ConfirmCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Confirmation!");
        builder.setMessage("Do you really want to go back?");
        builder.setPositiveButton("Yes", new ConfirmListener(callback));
        builder.setNegativeButton("No", new CancelListener(callback));
        builder.setNeutralButton("Exit", new ExitConfirmListener(activity, callback));
        Object dialog = builder.create();
        Dialog d = (Dialog) dialog;
        ((Dialog) dialog).setCanceledOnTouchOutside(false);
        d.show();
    }
}
