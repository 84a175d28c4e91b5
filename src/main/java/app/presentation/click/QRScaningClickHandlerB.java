/*
 * Click listener that sends clicks on a QRScaning screen to its third, fourth or fifth static
 * click handler, chosen by a fixed index.
 */
package app.presentation.click;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.QRScaning;

public final class QRScaningClickHandlerB implements View.OnClickListener {
    public final int actionIndex;
    public final QRScaning screen;

    public QRScaningClickHandlerB(QRScaning screen, int actionIndex) {
        this.actionIndex = actionIndex;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 goes to onThirdClick and 1 to onFourthClick; 2 and any other value go to
        // onFifthClick.
        switch (actionIndex) {
            case 0:
                QRScaning.onThirdClick(screen, view);
                return;
            case 1:
                QRScaning.onFourthClick(screen, view);
                return;
            default:
                QRScaning.onFifthClick(screen, view);
                return;
        }
    }
}
