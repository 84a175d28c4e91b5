/*
 * Click listener that sends clicks on a DynamicQRGenerate screen to its second or third static
 * click handler.
 */
package app.presentation.click;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.DynamicQRGenerate;

public final class DynamicQRGenerateClickHandler implements View.OnClickListener {
    public final int actionIndex;
    public final DynamicQRGenerate screen;

    public DynamicQRGenerateClickHandler(DynamicQRGenerate screen, int actionIndex) {
        this.actionIndex = actionIndex;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 maps to onSecondClick and every other value to onThirdClick; the first handler
        // is reached through ActivityClickHandler instead.
        switch (actionIndex) {
            case 0:
                DynamicQRGenerate.onSecondClick(screen, view);
                return;
            default:
                DynamicQRGenerate.onThirdClick(screen, view);
                return;
        }
    }
}
