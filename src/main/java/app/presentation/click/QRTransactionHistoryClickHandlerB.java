/*
 * Click listener bound to a QRTransactionHistory screen covering its fourth through seventh static
 * click handlers, chosen by an index fixed at construction.
 */
package app.presentation.click;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.QRTransactionHistory;

public final class QRTransactionHistoryClickHandlerB implements View.OnClickListener {
    public final int actionIndex;
    public final QRTransactionHistory history;

    public QRTransactionHistoryClickHandlerB(QRTransactionHistory history, int actionIndex) {
        this.actionIndex = actionIndex;
        this.history = history;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0 to 2 pick the fourth to sixth handlers in order, so index 1 reaches
        // onFifthClick; any value outside 0 to 2 falls through to onSeventhClick.
        switch (actionIndex) {
            case 0:
                QRTransactionHistory.onFourthClick(history, view);
                return;
            case 1:
                QRTransactionHistory.onFifthClick(history, view);
                return;
            case 2:
                QRTransactionHistory.onSixthClick(history, view);
                return;
            default:
                QRTransactionHistory.onSeventhClick(history, view);
                return;
        }
    }
}
