/*
 * Click listener that passes a click and its view to one of two static StaticQRGenerate handlers,
 * selected by an action number fixed at construction.
 */
package app.presentation.click;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.StaticQRGenerate;

public final class StaticQRGenerateClickListener implements View.OnClickListener {
    public final int action;
    public final StaticQRGenerate screen;

    public StaticQRGenerateClickListener(StaticQRGenerate staticQRGenerate, int i) {
        this.action = i;
        this.screen = staticQRGenerate;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        // Only 0 selects onFirstClick; 1 and any other value, such as 3 or -1, go to
        // onSecondClick.
        if (i == 0) {
            StaticQRGenerate.onFirstClick(this.screen, view);
        } else {
            StaticQRGenerate.onSecondClick(this.screen, view);
        }
    }
}
