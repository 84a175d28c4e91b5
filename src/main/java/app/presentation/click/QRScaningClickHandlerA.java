/*
 * Click listener that sends clicks on a QRScaning screen to its first or second static click
 * handler.
 */
package app.presentation.click;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.QRScaning;

public final class QRScaningClickHandlerA implements View.OnClickListener {
    public final int actionIndex;
    public final QRScaning screen;

    public QRScaningClickHandlerA(QRScaning screen, int actionIndex) {
        this.actionIndex = actionIndex;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 calls onFirstClick; any other index, such as 1 or 4, calls onSecondClick.
        switch (actionIndex) {
            case 0:
                QRScaning.onFirstClick(screen, view);
                return;
            default:
                QRScaning.onSecondClick(screen, view);
                return;
        }
    }
}
