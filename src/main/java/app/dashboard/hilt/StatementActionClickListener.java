/*
 * Click listener that dispatches a view click to one of three static Statement handlers, chosen by
 * the selector given to the constructor. Each handler gets the stored Statement reference ThisRef
 * and the clicked view.
 */
package app.dashboard.hilt;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment.Statement;

public final class StatementActionClickListener implements View.OnClickListener {

    public final int selector;
    public final Statement ThisRef;

    public StatementActionClickListener(Statement ThisRef, int selector) {
        this.selector = selector;
        this.ThisRef = ThisRef;
    }

    @Override
    public final void onClick(View view) {
        // Selector 0 selects onStatementSelected and 1 selects onStatementActionClick; any other
        // value, negative included, reaches onStatementSecondaryActionClick.
        switch (selector) {
            case 0 -> {
                Statement.onStatementSelected(ThisRef, view);
            }
            case 1 -> {
                Statement.onStatementActionClick(ThisRef, view);
            }
            default -> {
                Statement.onStatementSecondaryActionClick(ThisRef, view);
            }
        }
    }
}
