/*
 * Click listener that calls one of two static Statement methods by the constructor's selector. A
 * selector of 0 calls showStatement and any other value calls showStatement2ndLevel, each with the
 * stored ThisRef and the clicked view.
 */
package app.dashboard.hilt;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment.Statement;

public final class StatementClickListener implements View.OnClickListener {

    public final int selector;
    public final Statement ThisRef;

    public StatementClickListener(Statement ThisRef, int selector) {
        this.selector = selector;
        this.ThisRef = ThisRef;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0 -> {
                Statement.showStatement(ThisRef, view);
            }
            default -> {
                Statement.showStatement2ndLevel(ThisRef, view);
            }
        }
    }
}
