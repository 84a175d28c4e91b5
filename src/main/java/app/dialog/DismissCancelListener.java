/*
 * Closes the dialog and reports cancel(true) to the callback; used for the No button of the exit
 * dialog.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DismissCancelListener implements DialogInterface.OnClickListener {
    public final ConfirmCallback callback;

    public DismissCancelListener(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.cancel(true);
    }
}
