/*
 * Sends a click to EducationScreen's confirm or cancel handler for the held screen: kind 0
 * confirms, and every other value, not only 1, cancels.
 */
package app.torvalin;

import android.view.View;

public final class ScreenClickListener implements View.OnClickListener {
    public final int kind;

    public final EducationScreen screen;

    public ScreenClickListener(EducationScreen educationScreen, int i) {
        this.kind = i;
        this.screen = educationScreen;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                EducationScreen.onConfirmClick(this.screen, view);
                break;
            default:
                EducationScreen.onCancelClick(this.screen, view);
                break;
        }
    }
}
