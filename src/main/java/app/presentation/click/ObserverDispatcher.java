/*
 * Adapts a single lifecycle Observer class to many screens' change handlers. Each instance stores
 * a BaseScreen and an index, and every value it receives is passed unchanged, together with that
 * screen, to the static handler the index selects. Indices are grouped by screen in a fixed order,
 * from QRTransactionHistory at 0 to EntertainmentBillPayment at the end. Because the index is
 * fixed in the constructor, each observed source that needs a different handler gets its own
 * instance.
 */
package app.presentation.click;

import androidx.lifecycle.Observer;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.QRTransactionHistory;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.SslQRPayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.StaticQRGenerate;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.VisaQrPayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.ActivityLog;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.CustomerComplainActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.GreenPinReset;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.UseridChangeRequest;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.topup.screen.MobileRecharge;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.BillerListActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.UtilityBillsReport;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.electricity.ElectricityBillPayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.entertainment.EntertainmentBillPayment;
import ui.BaseScreen;

/** Routes each observed value to the screen callback selected by index. */
public final class ObserverDispatcher implements Observer {
    /**
     * Position in the dispatch table of onChanged. A screen with several observed values takes
     * consecutive indices; for example, MobileRecharge uses 15 to 18 for its first through fourth
     * handlers.
     */
    public final int index;
    /**
     * Passed as is to every handler with no cast, so this one field type serves all the screens
     * listed in onChanged.
     */
    public final BaseScreen viewModel;

    public ObserverDispatcher(BaseScreen viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object value) {
        // The value is neither inspected nor copied here: whatever arrives, null included, reaches
        // the selected handler unchanged.
        switch (index) {
            case 0:
                QRTransactionHistory.onFirstChange(viewModel, value);
                return;
            // SslQRPayment's two handlers sit at 1 and 2, right after the single
            // QRTransactionHistory entry at 0.
            case 1:
                SslQRPayment.onFirstChange(viewModel, value);
                return;
            case 2:
                SslQRPayment.onSecondChange(viewModel, value);
                return;
            case 3:
                StaticQRGenerate.onFirstChange(viewModel, value);
                return;
            // VisaQrPayment owns four consecutive slots, 4 through 7, in the order of its first to
            // fourth change handlers.
            case 4:
                VisaQrPayment.onFirstChange(viewModel, value);
                return;
            case 5:
                VisaQrPayment.onSecondChange(viewModel, value);
                return;
            case 6:
                VisaQrPayment.onThirdChange(viewModel, value);
                return;
            case 7:
                VisaQrPayment.onFourthChange(viewModel, value);
                return;
            // ActivityLog at 8 and CustomerComplainActivity at 9 each have a single handler.
            case 8:
                ActivityLog.onFirstChange(viewModel, value);
                return;
            case 9:
                CustomerComplainActivity.onFirstChange(viewModel, value);
                return;
            // GreenPinReset takes 10 to 12, and UseridChangeRequest follows at 13 and 14.
            case 10:
                GreenPinReset.onFirstChange(viewModel, value);
                return;
            case 11:
                GreenPinReset.onSecondChange(viewModel, value);
                return;
            case 12:
                GreenPinReset.onThirdChange(viewModel, value);
                return;
            case 13:
                UseridChangeRequest.onFirstChange(viewModel, value);
                return;
            case 14:
                UseridChangeRequest.onSecondChange(viewModel, value);
                return;
            // MobileRecharge starts its block at 15; index 17 reaches onThirdChange because it is
            // two steps past 15.
            case 15:
                MobileRecharge.onFirstChange(viewModel, value);
                return;
            case 16:
                MobileRecharge.onSecondChange(viewModel, value);
                return;
            case 17:
                MobileRecharge.onThirdChange(viewModel, value);
                return;
            case 18:
                MobileRecharge.onFourthChange(viewModel, value);
                return;
            // BillerListActivity occupies 19 to 21, and UtilityBillsReport has the single slot 22.
            case 19:
                BillerListActivity.onFirstChange(viewModel, value);
                return;
            case 20:
                BillerListActivity.onSecondChange(viewModel, value);
                return;
            case 21:
                BillerListActivity.onThirdChange(viewModel, value);
                return;
            case 22:
                UtilityBillsReport.onFirstChange(viewModel, value);
                return;
            // ElectricityBillPayment spans 23 to 27, so index 25 calls onThirdChange because 25 -
            // 23 = 2 steps past its first handler.
            case 23:
                ElectricityBillPayment.onFirstChange(viewModel, value);
                return;
            case 24:
                ElectricityBillPayment.onSecondChange(viewModel, value);
                return;
            case 25:
                ElectricityBillPayment.onThirdChange(viewModel, value);
                return;
            case 26:
                ElectricityBillPayment.onFourthChange(viewModel, value);
                return;
            case 27:
                ElectricityBillPayment.onFifthChange(viewModel, value);
                return;
            case 28:
                EntertainmentBillPayment.onFirstChange(viewModel, value);
                return;
            // Index 29, and every value outside 0 to 28 including negatives, lands here, so
            // EntertainmentBillPayment.onSecondChange is the fallback for any unlisted index.
            default:
                EntertainmentBillPayment.onSecondChange(viewModel, value);
                return;
        }
    }
}
