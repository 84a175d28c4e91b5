/*
 * Click listener that hands each click to one of several screens' static click handlers, chosen by
 * an index fixed at construction.
 */
package app.presentation.click;

import android.app.Activity;
import android.view.View;

import app.core.util.NavigationHelper;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.DynamicQRGenerate;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.CustomerProfileActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.topup.screen.TopupDashboard;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.entertainment.EntertainmentBillPayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.gas.GASBillPayment;

public final class ActivityClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; it is final, so one listener always takes the same route.
     */
    public final int actionIndex;
    /**
     * Held as a plain Activity and narrowed per case in onClick.
     */
    public final Activity activity;

    public ActivityClickHandler(Activity activity, int actionIndex) {
        this.actionIndex = actionIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each case casts the stored activity to that index's screen class, so the index must
        // match the activity's real class or a ClassCastException follows; for example, index 2
        // needs a TopupDashboard. Any index outside 0 to 4, negatives included, goes to
        // NavigationHelper.ActivityActions.onViewClick, which takes the activity with no cast.
        switch (actionIndex) {
            case 0:
                DynamicQRGenerate.onFirstClick((DynamicQRGenerate) activity, view);
                return;
            case 1:
                CustomerProfileActivity.onFirstClick((CustomerProfileActivity) activity, view);
                return;
            case 2:
                TopupDashboard.onFirstClick((TopupDashboard) activity, view);
                return;
            case 3:
                EntertainmentBillPayment.onFirstClick((EntertainmentBillPayment) activity, view);
                return;
            case 4:
                GASBillPayment.onFirstClick((GASBillPayment) activity, view);
                return;
            default:
                NavigationHelper.ActivityActions.onViewClick(activity, view);
                return;
        }
    }
}
