/*
 * Dismisses the dialog and then reports cancel(true) to the callback when its button is pressed,
 * whatever button index is passed.
 */
package app.dialog;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnClickListener {
    public final ConfirmCallback callback;

    public CancelListener(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.cancel(true);
    }
}
