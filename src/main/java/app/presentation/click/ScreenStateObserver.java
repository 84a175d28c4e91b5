/*
 * Routes lifecycle Observer updates from many screens through one class. Each instance pairs a
 * BaseScreen with an action number fixed at construction. onChanged() forwards the changed value
 * and that screen to one static handler picked by the number. Numbers are grouped by screen class,
 * so the caller chooses both the screen and which of its handlers runs, and the observer keeps no
 * other state.
 */
package app.presentation.click;

import androidx.lifecycle.Observer;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.VisaQrPayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.CustomerComplainActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.CustomerProfileActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.GreenPinReset;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.UseridChangeRequest;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.topup.screen.MobileRecharge;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.BillerListActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.UtilityBillsReport;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.electricity.ElectricityBillPayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.entertainment.EntertainmentBillPayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.gas.GASBillPayment;
import ui.BaseScreen;

public final class ScreenStateObserver implements Observer {
    /**
     * Selects the handler: 0 to 1 VisaQrPayment, 2 CustomerComplainActivity, 3
     * CustomerProfileActivity, 4 to 6 GreenPinReset, 7 to 8 UseridChangeRequest, 9 to 13
     * MobileRecharge, 14 to 16 BillerListActivity, 17 to 18 UtilityBillsReport, 19 to 24
     * ElectricityBillPayment, 25 to 26 EntertainmentBillPayment, and 27 to 28 GASBillPayment.
     */
    public final int action;
    /**
     * Passed unchanged as the first argument of whichever handler runs. It is final, so one
     * observer always serves the same screen.
     */
    public final BaseScreen screen;

    /**
     * The argument order is screen then action, the reverse of the field assignments, and no range
     * check is made on the action.
     */
    public ScreenStateObserver(BaseScreen baseScreen, int i) {
        this.action = i;
        this.screen = baseScreen;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // For example, action 12 goes to MobileRecharge.onFourthChange and action 20 to
        // ElectricityBillPayment.onSecondChange.
        int i = this.action;
        switch (i) {
            // Within each screen the handlers follow the numbers in order. The lowest number for a
            // screen calls onFirstChange, or onChange for screens with a single handler; the next
            // calls onSecondChange, and so on.
            case 0:
                VisaQrPayment.onFirstChange(this.screen, obj);
                // Each case returns right after its handler, so one handler runs per change.
                return;
            case 1:
                VisaQrPayment.onSecondChange(this.screen, obj);
                return;
            case 2:
                CustomerComplainActivity.onChange(this.screen, obj);
                return;
            case 3:
                CustomerProfileActivity.onChange(this.screen, obj);
                return;
            case 4:
                GreenPinReset.onFirstChange(this.screen, obj);
                return;
            case 5:
                GreenPinReset.onSecondChange(this.screen, obj);
                return;
            case 6:
                GreenPinReset.onThirdChange(this.screen, obj);
                return;
            case 7:
                UseridChangeRequest.onFirstChange(this.screen, obj);
                return;
            case 8:
                UseridChangeRequest.onSecondChange(this.screen, obj);
                return;
            case 9:
                MobileRecharge.onFirstChange(this.screen, obj);
                return;
            case 10:
                MobileRecharge.onSecondChange(this.screen, obj);
                return;
            case 11:
                MobileRecharge.onThirdChange(this.screen, obj);
                return;
            case 12:
                MobileRecharge.onFourthChange(this.screen, obj);
                return;
            case 13:
                MobileRecharge.onFifthChange(this.screen, obj);
                return;
            case 14:
                BillerListActivity.onFirstChange(this.screen, obj);
                return;
            case 15:
                BillerListActivity.onSecondChange(this.screen, obj);
                return;
            case 16:
                BillerListActivity.onThirdChange(this.screen, obj);
                return;
            case 17:
                UtilityBillsReport.onFirstChange(this.screen, obj);
                return;
            case 18:
                UtilityBillsReport.onSecondChange(this.screen, obj);
                return;
            case 19:
                ElectricityBillPayment.onFirstChange(this.screen, obj);
                return;
            case 20:
                ElectricityBillPayment.onSecondChange(this.screen, obj);
                return;
            case 21:
                ElectricityBillPayment.onThirdChange(this.screen, obj);
                return;
            case 22:
                ElectricityBillPayment.onFourthChange(this.screen, obj);
                return;
            case 23:
                ElectricityBillPayment.onFifthChange(this.screen, obj);
                return;
            case 24:
                ElectricityBillPayment.onSixthChange(this.screen, obj);
                return;
            case 25:
                EntertainmentBillPayment.onFirstChange(this.screen, obj);
                return;
            case 26:
                EntertainmentBillPayment.onSecondChange(this.screen, obj);
                return;
            case 27:
                GASBillPayment.onFirstChange(this.screen, obj);
                return;
            case 28:
                GASBillPayment.onSecondChange(this.screen, obj);
                return;
            // Catches every value outside 0 to 28, including negatives and anything from 29 up, so
            // an unexpected action runs GASBillPayment.onThirdChange rather than failing.
            default:
                GASBillPayment.onThirdChange(this.screen, obj);
                return;
        }
    }
}
