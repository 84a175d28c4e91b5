/*
 * Click listener that routes a click to one of two static Home methods by the constructor's
 * selector. A selector of 0 calls accountDetails and any other value calls proceedForLoan, each
 * with the stored Home and the clicked view.
 */
package app.dashboard.hilt;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment.Home;

public final class HomeClickListener implements View.OnClickListener {

    public final int selector;
    public final Home home;

    public HomeClickListener(Home home, int selector) {
        this.selector = selector;
        this.home = home;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0: {
                Home.accountDetails(home, view);
            } break;
            default: {
                Home.proceedForLoan(home, view);
            } break;
        }
    }
}
