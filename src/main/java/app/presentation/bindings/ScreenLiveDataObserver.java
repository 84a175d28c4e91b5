/*
 * Lets a single Observer class serve the LiveData streams of many screens. Each instance keeps a
 * screen model and an integer fixed at construction, and every emitted value is handed with that
 * model to one static handler on the matching screen class. Cases are grouped by screen in
 * ascending order, from the customer complaint screen at 0 and 1 through the water bill screen at
 * 27, 28 and the default.
 */
package app.presentation.bindings;

import androidx.lifecycle.Observer;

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
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.internet.InternetBillPayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.water.WaterBillPayment;

import ui.BaseScreen;

// Observer de LiveData compartido entre pantallas: reenvía cada valor al manejador estático de la
// pantalla que indica caseId, junto con el modelo guardado.
public final class ScreenLiveDataObserver implements Observer {

    /**
     * Chosen by whoever creates the observer; the numbers mean something only together with those
     * call sites, so renumbering a case without updating them sends values to a different handler.
     */
    public final int caseId;
    /**
     * Forwarded as-is to whichever handler runs; this class never reads it.
     */
    public final BaseScreen model;

    public ScreenLiveDataObserver(BaseScreen model, int caseId) {
        this.caseId = caseId;
        this.model = model;
    }

    @Override
    public final void onChanged(Object value) {
        // Example: caseId 5 calls GreenPinReset.dispatchCardInfo(model, value), and caseId 12
        // calls MobileRecharge.dispatchTopUpDialog(model, value).
        switch (caseId) {
            case 0: CustomerComplainActivity.invokeCustomerErrorObserver(model, value); return;
            case 1: CustomerComplainActivity.invokeErrorObserver(model, value); return;
            case 2: CustomerProfileActivity.dispatchBasicInfo(model, value); return;
            case 3: GreenPinReset.dispatchOtpSent(model, value); return;
            case 4: GreenPinReset.dispatchOtpError(model, value); return;
            case 5: GreenPinReset.dispatchCardInfo(model, value); return;
            case 6: UseridChangeRequest.dispatchUserIdInfo(model, value); return;
            case 7: UseridChangeRequest.dispatchUserIdError(model, value); return;
            case 8: UseridChangeRequest.dispatchUserIdSuccess(model, value); return;
            // Cases 9 to 12 all feed the mobile top-up screen: accounts, success, error and
            // dialog.
            case 9: MobileRecharge.dispatchTopUpAccounts(model, value); return;
            case 10: MobileRecharge.dispatchTopUpSuccess(model, value); return;
            case 11: MobileRecharge.dispatchTopUpError(model, value); return;
            case 12: MobileRecharge.dispatchTopUpDialog(model, value); return;
            case 13: BillerListActivity.dispatchBillerList(model, value); return;
            case 14: BillerListActivity.dispatchBillerError(model, value); return;
            case 15: UtilityBillsReport.dispatchBillsResponse(model, value); return;
            case 16: UtilityBillsReport.dispatchBillsError(model, value); return;
            case 17: ElectricityBillPayment.dispatchElectricityMenu(model, value); return;
            case 18: ElectricityBillPayment.dispatchElectricityAccount(model, value); return;
            case 19: ElectricityBillPayment.dispatchElectricityBalance(model, value); return;
            case 20: ElectricityBillPayment.dispatchElectricityError(model, value); return;
            case 21: ElectricityBillPayment.dispatchElectricityCustomer(model, value); return;
            case 22: EntertainmentBillPayment.dispatchEntertainmentError(model, value); return;
            case 23: GASBillPayment.dispatchGasAccount(model, value); return;
            case 24: GASBillPayment.dispatchGasError(model, value); return;
            case 25: InternetBillPayment.invokeAccountBalanceObserver(model, value); return;
            case 26: InternetBillPayment.invokeAccountErrorObserver(model, value); return;
            case 27: WaterBillPayment.dispatchWaterAccount(model, value); return;
            case 28: WaterBillPayment.dispatchWaterError(model, value); return;
            // Catches 29 and every value outside 0 to 28, negatives included, so an out-of-range
            // caseId reaches the water balance handler instead of failing.
            default: WaterBillPayment.dispatchWaterBalance(model, value); return;
        }
    }
}
