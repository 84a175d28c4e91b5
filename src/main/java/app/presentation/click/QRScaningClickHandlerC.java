/*
 * Click listener that sends clicks on a QRScaning screen to its sixth, seventh or eighth static
 * click handler, chosen by a fixed index.
 */
package app.presentation.click;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.QRScaning;

public final class QRScaningClickHandlerC implements View.OnClickListener {
    public final int actionIndex;
    public final QRScaning screen;

    public QRScaningClickHandlerC(QRScaning screen, int actionIndex) {
        this.actionIndex = actionIndex;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 goes to onSixthClick and 1 to onSeventhClick; every other value, 2 included,
        // goes to onEighthClick.
        switch (actionIndex) {
            case 0:
                QRScaning.onSixthClick(screen, view);
                return;
            case 1:
                QRScaning.onSeventhClick(screen, view);
                return;
            default:
                QRScaning.onEighthClick(screen, view);
                return;
        }
    }
}
