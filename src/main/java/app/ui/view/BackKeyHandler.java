package app.ui.view;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public final class BackKeyHandler {
    public ViewGroup container;
    public View.OnClickListener clickListener;

    public BackKeyHandler(ViewGroup container, View.OnClickListener clickListener) {
        this.container = container;
        this.clickListener = clickListener;
    }

    // Returns null when the event is not a back-key release, otherwise whether a listener handled it.
    public final Boolean handleBackKey(KeyEvent event) {
        // Only the release counts, so one back press fires the listener once.
        if (event == null || event.getKeyCode() != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return null;
        }
        if (clickListener != null) {
            // The container is passed as the clicked view.
            clickListener.onClick(container);
            return true;
        }
        return false;
    }
}
