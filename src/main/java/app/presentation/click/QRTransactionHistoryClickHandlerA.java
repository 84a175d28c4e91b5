/*
 * Click listener bound to a QRTransactionHistory screen that routes clicks to its first, second or
 * third static click handler, chosen by an index fixed at construction.
 */
package app.presentation.click;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.QRTransactionHistory;

public final class QRTransactionHistoryClickHandlerA implements View.OnClickListener {
    public final int actionIndex;
    public final QRTransactionHistory history;

    public QRTransactionHistoryClickHandlerA(QRTransactionHistory history, int actionIndex) {
        this.actionIndex = actionIndex;
        this.history = history;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 maps to onFirstClick and 1 to onSecondClick; 2 and every unlisted value,
        // negatives included, map to onThirdClick.
        switch (actionIndex) {
            case 0:
                QRTransactionHistory.onFirstClick(history, view);
                return;
            case 1:
                QRTransactionHistory.onSecondClick(history, view);
                return;
            default:
                QRTransactionHistory.onThirdClick(history, view);
                return;
        }
    }
}
