/*
 * Click listener that sends a view click to one of three static Home handlers, picked by the
 * selector fixed at construction. A selector of 0 goes to onHomeMenuClick, 1 goes to mobileTopUp,
 * and any other value goes to onHomeMenuSecondaryClick.
 */
package app.dashboard.hilt;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment.Home;

public final class HomeMenuClickListener implements View.OnClickListener {

    public final int selector;
    public final Home home;

    public HomeMenuClickListener(Home home, int selector) {
        this.selector = selector;
        this.home = home;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0 -> {
                Home.onHomeMenuClick(home, view);
            }
            case 1 -> {
                Home.mobileTopUp(home, view);
            }
            default -> {
                Home.onHomeMenuSecondaryClick(home, view);
            }
        }
    }
}
