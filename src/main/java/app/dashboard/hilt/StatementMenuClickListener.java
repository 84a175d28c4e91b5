/*
 * Click listener that routes a view click to one of three static Statement menu handlers, chosen
 * by the selector fixed at construction. Each handler receives the stored ThisRef and the clicked
 * view.
 */
package app.dashboard.hilt;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment.Statement;

public final class StatementMenuClickListener implements View.OnClickListener {

    public final int selector;
    public final Statement ThisRef;

    public StatementMenuClickListener(Statement ThisRef, int selector) {
        this.selector = selector;
        this.ThisRef = ThisRef;
    }

    @Override
    public final void onClick(View view) {
        // Selector 0 calls onStatementMenuClick and 1 calls onStatementMenuAlternateClick; every
        // other value, including negatives, calls onStatementMenuExtraClick.
        switch (selector) {
            case 0 -> {
                Statement.onStatementMenuClick(ThisRef, view);
            }
            case 1 -> {
                Statement.onStatementMenuAlternateClick(ThisRef, view);
            }
            default -> {
                Statement.onStatementMenuExtraClick(ThisRef, view);
            }
        }
    }
}
