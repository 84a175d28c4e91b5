/*
 * Dismisses the dialog before reporting confirm(true) to the callback, ignoring which button
 * fired.
 */
package app.dialog;

import android.content.DialogInterface;

public final class ConfirmListener implements DialogInterface.OnClickListener {
    public final ConfirmCallback callback;

    public ConfirmListener(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.confirm(true);
    }
}
