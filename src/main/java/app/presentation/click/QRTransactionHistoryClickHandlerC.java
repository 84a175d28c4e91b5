/*
 * Click listener bound to a QRTransactionHistory screen covering its eighth through eleventh
 * static click handlers, chosen by an index fixed at construction.
 */
package app.presentation.click;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.QRTransactionHistory;

public final class QRTransactionHistoryClickHandlerC implements View.OnClickListener {
    public final int actionIndex;
    public final QRTransactionHistory history;

    public QRTransactionHistoryClickHandlerC(QRTransactionHistory history, int actionIndex) {
        this.actionIndex = actionIndex;
        this.history = history;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0 to 2 pick the eighth to tenth handlers in order, so index 2 reaches
        // onTenthClick; any other value, such as 3 or -1, goes to onEleventhClick.
        switch (actionIndex) {
            case 0:
                QRTransactionHistory.onEighthClick(history, view);
                return;
            case 1:
                QRTransactionHistory.onNinthClick(history, view);
                return;
            case 2:
                QRTransactionHistory.onTenthClick(history, view);
                return;
            default:
                QRTransactionHistory.onEleventhClick(history, view);
                return;
        }
    }
}
