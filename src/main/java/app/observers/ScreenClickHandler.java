/*
 * One listener class serves many screens. The kind passed at construction picks which screen's
 * static handler receives the click, and target is cast to that screen's type just before the
 * call. Each int must therefore be paired with an instance of the matching class, and a mismatched
 * pair throws ClassCastException on click, not at construction. Every branch returns right after
 * its handler, so exactly one handler runs per click.
 */
package app.observers;

import android.view.View;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.screen.ServiceActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.screen.TermsAndConditionsActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenCustomCameraActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenOCRActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenOcrInformationActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenSelfieTipsActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenVerificationActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.ac_open.view.AcOpenVerifyNidPhotoActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.currency_rate.screen.CurrencyRateActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.atm_location.screen.DrabeRenActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.branch_location.screen.BranchLocationActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.mobile_token.screen.MobileTokenConfirmActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.product.screen.ProductActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.quick_reach.screen.QuickReach;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.screen.Reregistration;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen.AcServiceDashboard;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen.OtpPreferenceActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen.StopCheque;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment.Beneficiary;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.EcommerceDashboard;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.stamdingins.StandingInsChangeActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.govt.screen.GovtFeeDashboard;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.imageupload.screen.ImageUpload;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen.InsuranceDashboard;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen.LoanDashboardActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.password.screen.PasswordChange;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.DynamicQRGenerate;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.QRDashboard;

import app.torvalin.EducationScreen;
import app.torvalin.ScreenRouter;

public final class ScreenClickHandler implements View.OnClickListener {

    public final int kind;

    /**
     * Held as Object so that one field can carry any of the thirty screen types; its real type is
     * checked only by the cast in the chosen branch.
     */
    public final Object target;

    /**
     * Nothing is validated here; a wrong kind or target shows up only when onClick runs.
     */
    public ScreenClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // For example, a listener built as new ScreenClickHandler(serviceActivity, 0)
                // lands here and calls ServiceActivity.onBackClick with that activity and the
                // clicked view.
                ServiceActivity.onBackClick((ServiceActivity) target, v);
                return;
            case 1:
                TermsAndConditionsActivity.onBackClick((TermsAndConditionsActivity) target, v);
                return;
            case 2:
                // Kinds 2 through 7 each cast to a different AcOpen class, so a target from one of
                // these screens paired with a neighbouring kind still fails the cast.
                AcOpenCustomCameraActivity.handleBackClick((AcOpenCustomCameraActivity) target, v);
                return;
            case 3:
                AcOpenOCRActivity.onBackClick((AcOpenOCRActivity) target, v);
                return;
            case 4:
                AcOpenOcrInformationActivity.onBackIconClick((AcOpenOcrInformationActivity) target, v);
                return;
            case 5:
                AcOpenSelfieTipsActivity.onBackClick((AcOpenSelfieTipsActivity) target, v);
                return;
            case 6:
                AcOpenVerificationActivity.forwardSubmitClick((AcOpenVerificationActivity) target, v);
                return;
            case 7:
                AcOpenVerifyNidPhotoActivity.onBackClick((AcOpenVerifyNidPhotoActivity) target, v);
                return;
            case 8:
                CurrencyRateActivity.onBackClick((CurrencyRateActivity) target, v);
                return;
            case 9:
                // A subclass instance of the expected class also passes the cast, so kind 9
                // accepts DrabeRenActivity or anything extending it.
                DrabeRenActivity.wrapBackClick((DrabeRenActivity) target, v);
                return;
            case 10:
                BranchLocationActivity.onSyncClick((BranchLocationActivity) target, v);
                return;
            case 11:
                MobileTokenConfirmActivity.onSubmitClick((MobileTokenConfirmActivity) target, v);
                return;
            case 12:
                ProductActivity.handleBackClick((ProductActivity) target, v);
                return;
            case 13:
                // A null target passes every cast here, since casting null never throws, so the
                // static handler receives null as its screen argument.
                QuickReach.handleEnglishClick((QuickReach) target, v);
                return;
            case 14:
                Reregistration.onBackClick((Reregistration) target, v);
                return;
            case 15:
                AcServiceDashboard.onBackButtonClick((AcServiceDashboard) target, v);
                return;
            case 16:
                OtpPreferenceActivity.handleProceed((OtpPreferenceActivity) target, v);
                return;
            case 17:
                StopCheque.openDashboardFromHome((StopCheque) target, v);
                return;
            case 18:
                Beneficiary.onBackClick((Beneficiary) target, v);
                return;
            case 19:
                // Kinds 19 and 20 are the only targets imported from app.torvalin rather than from
                // the screen packages, but they are dispatched in the same way.
                ScreenRouter.onBackClick((ScreenRouter) target, v);
                return;
            case 20:
                EducationScreen.onBackClick((EducationScreen) target, v);
                return;
            case 21:
                EcommerceDashboard.onBackClick((EcommerceDashboard) target, v);
                return;
            case 22:
                StandingInsChangeActivity.onBackClick((StandingInsChangeActivity) target, v);
                return;
            case 23:
                GovtFeeDashboard.onBackClick((GovtFeeDashboard) target, v);
                return;
            case 24:
                // As in every branch, the clicked view is forwarded unchanged, so the handler can
                // tell which widget was pressed.
                ImageUpload.onPickImageClickHost((ImageUpload) target, v);
                return;
            case 25:
                InsuranceDashboard.onBackClicked((InsuranceDashboard) target, v);
                return;
            case 26:
                LoanDashboardActivity.onBackClick((LoanDashboardActivity) target, v);
                return;
            case 27:
                PasswordChange.onBackClick((PasswordChange) target, v);
                return;
            case 28:
                DynamicQRGenerate.onProceedClick((DynamicQRGenerate) target, v);
                return;
            default:
                // Kind 29 and every value outside 0 to 28, negatives included, end up here. An
                // unassigned or unexpected kind therefore targets QRDashboard and fails the cast
                // unless target really is a QRDashboard.
                QRDashboard.onBackClicked((QRDashboard) target, v);
                return;
        }
    }
}
