/*
 * Click listener that forwards a click and its view to one of two static handlers on
 * StaticQRGenerate, chosen by an action number fixed at construction.
 */
package app.presentation.click;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.StaticQRGenerate;

public final class StaticQRGenerateAltClickListener implements View.OnClickListener {
    public final int action;
    public final StaticQRGenerate screen;

    public StaticQRGenerateAltClickListener(StaticQRGenerate staticQRGenerate, int i) {
        this.action = i;
        this.screen = staticQRGenerate;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        // Only 0 selects onFirstAltClick; 1 and every other value, such as 5 or -1, go to
        // onSecondAltClick.
        if (i == 0) {
            StaticQRGenerate.onFirstAltClick(this.screen, view);
        } else {
            StaticQRGenerate.onSecondAltClick(this.screen, view);
        }
    }
}
