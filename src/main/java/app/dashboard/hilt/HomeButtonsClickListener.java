/*
 * Click listener that holds a Home instance plus four buttons. On click it passes all of them,
 * together with the clicked view, to a static Home handler. The selector fixed at construction
 * picks which handler runs.
 */
package app.dashboard.hilt;

import android.view.View;
import android.widget.Button;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment.Home;

public final class HomeButtonsClickListener implements View.OnClickListener {

    public final int selector;
    public final Home home;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final Button fourthButton;

    public HomeButtonsClickListener(Home home, Button firstButton, Button secondButton, Button thirdButton, Button fourthButton, int selector) {
        this.selector = selector;
        this.home = home;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
    }

    @Override
    public final void onClick(View view) {
        // Selector 0 calls onHomeButtonsClick; every other value, negatives included, falls
        // through to onHomeButtonsSecondaryClick.
        switch (selector) {
            case 0 -> {
                Home.onHomeButtonsClick(home, firstButton, secondButton, thirdButton, fourthButton, view);
            }
            default -> {
                Home.onHomeButtonsSecondaryClick(home, firstButton, secondButton, thirdButton, fourthButton, view);
            }
        }
    }
}
