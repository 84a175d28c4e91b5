/*
 * Click listener that forwards a view click to one of two static Home handlers, chosen by the
 * selector fixed at construction. A selector of 0 calls onHomeActionClick and any other value
 * calls onHomeSecondaryActionClick; the stored Home is passed through unchanged.
 */
package app.dashboard.hilt;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment.Home;

public final class HomeActionClickListener implements View.OnClickListener {

    public final int selector;
    public final Home home;

    public HomeActionClickListener(Home home, int selector) {
        this.selector = selector;
        this.home = home;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0 -> {
                Home.onHomeActionClick(home, view);
            }
            default -> {
                Home.onHomeSecondaryActionClick(home, view);
            }
        }
    }
}
