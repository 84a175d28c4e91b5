/*
 * Gives an abstract activity-level component whose instances can be cast to every injector and
 * screen interface in its implements clause. The Hilt entry points fragmentComponentBuilder and
 * getHiltInternalFactoryFactory are final and only forward, to createFragmentComponent and
 * buildViewModelFactories, so a subclass supplies fragment builders and view-model factories by
 * implementing those two. Every other override has an empty body, so a call returns at once and
 * changes nothing unless a subclass overrides it. The numbered injectActivity01 to
 * injectActivity83 stay abstract, so a subclass must define all of them before it can be
 * instantiated. The class keeps no fields.
 */
package app.core.util;

import app.branch.hilt.BranchLocationComponent;
import app.cheque.ChequeBookComponent;
import app.cheque.ChequeStatusComponent;
import app.cheque.PositivePayComponent;
import app.cheque.StopChequeComponent;
import app.emi.EmiCalculatorComponent;
import app.forgotpass.ForgotPasswordInjector;
import app.forgotpass.ForgotUserIdInjector;
import app.fundtransfer.FundTransferDashboardInjector;
import app.fundtransfer.StandingInstructionInjector;
import app.fundtransfer.TransferHistoryInjector;
import app.fundtransfer2.CreditCardTransferInjector;
import app.hilt.injection.TransactionLimitInjector;
import app.injection.SplashScreenComponent;
import app.insurance.InsuranceBillPaymentComponent;
import app.insurance.InsuranceBillReportComponent;
import app.liveness.LivenessInjector;
import app.mobiletoken.MobileTokenConfirmComponent;
import app.mobiletoken.ScanMobileTokenComponent;
import app.observers.ServiceActivityInjector;
import app.payment.CollegeFeePaymentComponent;
import app.payment.EducationBillsReportComponent;
import app.payment.SchoolFeePaymentComponent;
import app.payment.UniversityFeePaymentComponent;
import app.presentation.bindings.ActivityLogInjector;
import app.presentation.bindings.CustomerComplainInjector;
import app.presentation.bindings.CustomerProfileInjector;
import app.presentation.bindings.GreenPinResetInjector;
import app.presentation.bindings.UseridChangeRequestInjector;
import app.presentation.click.BalanceRefreshable;
import app.presentation.click.BanglaQRPaymentInjector;
import app.presentation.click.Cancellable;
import app.presentation.click.Dismissible;
import app.presentation.click.InitializableComponent;
import app.presentation.click.Loadable;
import app.presentation.click.OwnBankQRPaymentInjector;
import app.presentation.click.RefreshableScreen;
import app.presentation.click.Retryable;
import app.presentation.click.ScreenResettable;
import app.presentation.click.StaticQRGenerateComponent;
import app.ui.handlers.MfsAddBeneficiaryInjector;
import app.ui.handlers.OtherBankBeneficiaryInjector;
import app.welcome.OtherBankTransferInjector;
import app.welcome.binding.OtpPreferenceComponent;
import app.welcome.binding.PrimaryAccountSetComponent;
import app.welcome.binding.RegisterTouchIdComponent;
import app.welcome.binding.SourceAccountAddComponent;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.imageupload.screen.ImageUpload;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.imageupload.screen.ImageUpload_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.password.screen.PasswordChange;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.password.screen.PasswordChange_GeneratedInjector;
import ivac.IvacFeePaymentComponent;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.AddCard_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardDashboard_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardInformationActivity_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CreditCardBillPaymentActivity_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CreditCardInformationActivity2_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CreditCardLastStatementActivity_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CreditCardNewStatementActivity_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CreditCardRegistration_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CreditCardStatement_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.ViewCard_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen.LoanDashboardActivity_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen.LoanDisburseActivity_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen.LoanEarlyPayment_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen.LoanStatus_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen.LoginActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.screen.LoginActivity_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.quick_reach.screen.QuickReach;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.quick_reach.screen.QuickReach_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.WelcomeDashboardActivity_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.BillerListActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.BillerListActivity_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.UtilityBillsReport;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.UtilityBillsReport_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.electricity.ElectricityBillPayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.electricity.ElectricityBillPayment_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.entertainment.EntertainmentBillPayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.entertainment.EntertainmentBillPayment_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.gas.GASBillPayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.gas.GASBillPayment_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.internet.InternetBillPayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.internet.InternetBillPayment_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.currency_rate.screen.CurrencyRateActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.currency_rate.screen.CurrencyRateActivity_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.atm_location.screen.DrabeRenActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.atm_location.screen.DrabeRenActivity_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.branch_location.screen.BranchLocationActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.branch_location.screen.BranchLocationActivity_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.own.screen.OwnBankTransferActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.own.screen.OwnBankTransferActivity_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen.own.OwnBankBeneficiaryActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen.own.OwnBankBeneficiaryActivity_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.stamdingins.StandingInsChangeActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.stamdingins.StandingInsChangeActivity_GeneratedInjector;
import notification.hilt.NotificationComponent;
import registration.NewUserRequestInjector;
import registration.ReregistrationInjector;
import valridor.LoginValridorInjector;
import valridor.ValridorDashboardInjector;
import valridor.ValridorPaymentHistoryInjector;
import valridor.ValridorPaymentV2Injector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen.MfsTransfer;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen.MfsTransfer_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen.MfsTransferHistory;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen.MfsTransferHistory_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.topup.screen.MobileRecharge;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.topup.screen.MobileRecharge_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.shohoz.screen.ShohozMicrositActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.shohoz.screen.ShohozMicrositActivity_GeneratedInjector;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.shohoz.screen.ShohozPaymentAcitvity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.shohoz.screen.ShohozPaymentAcitvity_GeneratedInjector;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Base of the activity component (CardLoanInjector), built for each activity by
 * ActivityComponentManager. It is the component every Hilt-style activity base casts its
 * generatedComponent() to: it implements each of their injector interfaces, hands
 * DefaultViewModelFactories the activity's view-model factory and FragmentComponentManager the
 * builder of fragment components.
 */
public abstract class WelcomeComponentBase
        implements dagger.hilt.android.components.ActivityComponent, GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        BranchLocationComponent,
        ChequeBookComponent,
        ChequeStatusComponent,
        PositivePayComponent,
        StopChequeComponent,
        EmiCalculatorComponent,
        ForgotPasswordInjector,
        ForgotUserIdInjector,
        FundTransferDashboardInjector,
        StandingInstructionInjector,
        TransferHistoryInjector,
        CreditCardTransferInjector,
        TransactionLimitInjector,
        SplashScreenComponent,
        InsuranceBillPaymentComponent,
        InsuranceBillReportComponent,
        LivenessInjector,
        MobileTokenConfirmComponent,
        ScanMobileTokenComponent,
        ServiceActivityInjector,
        CollegeFeePaymentComponent,
        EducationBillsReportComponent,
        SchoolFeePaymentComponent,
        UniversityFeePaymentComponent,
        ActivityLogInjector,
        CustomerComplainInjector,
        CustomerProfileInjector,
        GreenPinResetInjector,
        UseridChangeRequestInjector,
        BalanceRefreshable,
        BanglaQRPaymentInjector,
        Cancellable,
        Dismissible,
        InitializableComponent,
        Loadable,
        OwnBankQRPaymentInjector,
        RefreshableScreen,
        Retryable,
        ScreenResettable,
        StaticQRGenerateComponent,
        MfsAddBeneficiaryInjector,
        OtherBankBeneficiaryInjector,
        OtherBankTransferInjector,
        OtpPreferenceComponent,
        PrimaryAccountSetComponent,
        RegisterTouchIdComponent,
        SourceAccountAddComponent,
        PasswordChange_GeneratedInjector,
        ImageUpload_GeneratedInjector,
        IvacFeePaymentComponent,
        NotificationComponent,
        NewUserRequestInjector,
        ReregistrationInjector,
        LoginValridorInjector,
        ValridorDashboardInjector,
        ValridorPaymentHistoryInjector,
        ValridorPaymentV2Injector,
        MfsTransfer_GeneratedInjector,
        MfsTransferHistory_GeneratedInjector,
        MobileRecharge_GeneratedInjector,
        ShohozMicrositActivity_GeneratedInjector,
        ShohozPaymentAcitvity_GeneratedInjector,
        app.activity.ActivityInjector,
        waterbill.ActivityInjector,
        ComponentInjector,
        AddCard_GeneratedInjector,
        CardDashboard_GeneratedInjector,
        CardInformationActivity_GeneratedInjector,
        CreditCardBillPaymentActivity_GeneratedInjector,
        CreditCardInformationActivity2_GeneratedInjector,
        CreditCardLastStatementActivity_GeneratedInjector,
        CreditCardNewStatementActivity_GeneratedInjector,
        CreditCardRegistration_GeneratedInjector,
        CreditCardStatement_GeneratedInjector,
        ViewCard_GeneratedInjector,
        LoanDashboardActivity_GeneratedInjector,
        LoanDisburseActivity_GeneratedInjector,
        LoanEarlyPayment_GeneratedInjector,
        LoanStatus_GeneratedInjector,
        QuickReach_GeneratedInjector,
        LoginActivity_GeneratedInjector,
        WelcomeDashboardActivity_GeneratedInjector,
        BillerListActivity_GeneratedInjector,
        UtilityBillsReport_GeneratedInjector,
        ElectricityBillPayment_GeneratedInjector,
        EntertainmentBillPayment_GeneratedInjector,
        GASBillPayment_GeneratedInjector,
        InternetBillPayment_GeneratedInjector,
        CurrencyRateActivity_GeneratedInjector,
        DrabeRenActivity_GeneratedInjector,
        BranchLocationActivity_GeneratedInjector,
        OwnBankTransferActivity_GeneratedInjector,
        OwnBankBeneficiaryActivity_GeneratedInjector,
        StandingInsChangeActivity_GeneratedInjector {

    /**
     * A new builder of fragment components on each call.
     */
    public abstract FragmentComponentBuilder createFragmentComponent();

    /**
     * The key set of the view models this graph builds, with a builder of view-model components.
     */
    public abstract DefaultViewModelFactories.InternalFactoryFactory buildViewModelFactories();

    // FragmentComponentManager reaches fragment components through this entry point. Because the
    // method is final, a subclass can change what it returns only by implementing
    // createFragmentComponent. Nothing is cached here, so two calls give two separate results of
    // that method.
    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        // Forwarding instead of storing the builder keeps this base free of state, so no instance
        // holds a builder between calls.
        return createFragmentComponent();
    }

    // DefaultViewModelFactories reads this through its ActivityEntryPoint when it builds the
    // activity's default view-model factory. The method is final for the same reason as
    // fragmentComponentBuilder, and each call runs buildViewModelFactories again instead of
    // reusing an earlier result.
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return buildViewModelFactories();
    }

    /*
     * The injector methods below take no target: none of these screens has @Inject fields. Their
     * view models come from the view-model factory above, through by viewModels().
     */

    @Override
    public void inject() {
    }

    // Empty and not final: a call returns at once and touches no object, while a subclass may
    // still override it. Calling it twice has the same effect as calling it once, namely none.
    @Override
    public void injectEmiCalculator() {
    }

    // If the supertype that declares this method renames or drops it, @Override turns this body
    // into a compile error instead of leaving a silent extra method. That keeps these bodies in
    // step with the implements clause.
    @Override
    public void injectForgotPassword() {
    }

    @Override
    public void injectForgotUserId() {
    }

    // Deleting a body like this one does not break this abstract class. The method simply becomes
    // abstract for every concrete subclass, which must then define it before it can be
    // instantiated.
    @Override
    public void injectFundTransferDashboard() {
    }

    @Override
    public void injectStandingInstruction() {
    }

    @Override
    public void injectTransferTransactionHistory() {
    }

    @Override
    public void injectTransfer() {
    }

    // Being void with an empty body, it gives a caller nothing to check, and no exception can come
    // from here.
    @Override
    public void injectTransactionLimit() {
    }

    @Override
    public void injectSplashScreen() {
    }

    // The QuickReach argument is never read or stored, so null is accepted and the activity keeps
    // whatever field values it already had.
    @Override
    public void injectQuickReach(QuickReach quickReach) {
    }

    // As with injectQuickReach, the LoginActivity passed in is ignored, so the outcome is the same
    // whatever point of its lifecycle the call comes at.
    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
    }

    // The parameter type ties this override to WelcomeDashboardActivity. A method of the same name
    // taking another type would be a separate overload, not a replacement for this one.
    @Override
    public void injectWelcomeDashboardActivity(WelcomeDashboardActivity welcomeDashboardActivity) {
    }

    @Override
    public void injectInsuranceBillPayment() {
    }

    @Override
    public void injectInsuranceBillReport() {
    }

    @Override
    public void injectCapturePhoto() {
    }

    @Override
    public void injectMobileTokenConfirmActivity() {
    }

    @Override
    public void injectScanMobileTokenActivity() {
    }

    @Override
    public void injectServiceActivity() {
    }

    @Override
    public void injectCollegeFeePayment() {
    }

    @Override
    public void injectEducationBillsReport() {
    }

    @Override
    public void injectSchoolFeePayment() {
    }

    @Override
    public void injectUniversityFeePayment() {
    }

    @Override
    public void injectActivityLog() {
    }

    @Override
    public void injectCustomerComplain() {
    }

    @Override
    public void injectCustomerProfile() {
    }

    @Override
    public void injectGreenPinReset() {
    }

    @Override
    public void injectUseridChangeRequest() {
    }

    // This method and the cancel, dismiss, initialize, load, refresh, retry and reset overrides
    // below are not inject methods, but each is equally empty. A caller holding the component
    // through one of those interfaces gets no reload, no state change and no exception.
    @Override
    public void refreshBalance() {
    }

    @Override
    public void injectBanglaQRPayment() {
    }

    // With no fields in the class, cancel and dismiss leave the component identical before and
    // after the call.
    @Override
    public void cancel() {
    }

    @Override
    public void dismiss() {
    }

    // No set-up happens here, so there is no required order among initialize, load and refresh on
    // this object. Calling load before initialize behaves exactly as calling it after.
    @Override
    public void initialize() {
    }

    @Override
    public void load() {
    }

    @Override
    public void injectOwnBankQRPayment() {
    }

    @Override
    public void refresh() {
    }

    // No attempt count is kept, so the tenth retry behaves exactly like the first.
    @Override
    public void retry() {
    }

    // There is no state to restore, so reset leaves the component as it was.
    @Override
    public void reset() {
    }

    @Override
    public void injectStaticQRGenerate() {
    }

    // One no-argument injectActivity body satisfies every supertype in the implements clause that
    // declares that same signature, because Java joins identical interface methods into one. It is
    // distinct from the numbered injectActivity01 onward below.
    @Override
    public void injectActivity() {
    }

    @Override
    public void injectOtherBankTransfer() {
    }

    @Override
    public void injectOtpPreferenceActivity() {
    }

    @Override
    public void injectPrimaryAccountSetActivity() {
    }

    @Override
    public void injectRegisterTouchID() {
    }

    @Override
    public void injectSourceAccountAddActivity() {
    }

    // The PasswordChange argument is ignored, so null is accepted here and in injectImageUpload
    // below.
    @Override
    public void injectPasswordChange(PasswordChange passwordChange) {
    }

    @Override
    public void injectImageUpload(ImageUpload imageUpload) {
    }

    @Override
    public void injectIvacFeePayment() {
    }

    // This run of bill injectors, through injectInternetBillPayment, all ignore their argument.
    // Reordering these declarations or the calls to them changes nothing.
    @Override
    public void injectBillerListActivity(BillerListActivity billerListActivity) {
    }

    @Override
    public void injectUtilityBillsReport(UtilityBillsReport utilityBillsReport) {
    }

    @Override
    public void injectElectricityBillPayment(ElectricityBillPayment electricityBillPayment) {
    }

    @Override
    public void injectEntertainmentBillPayment(EntertainmentBillPayment entertainmentBillPayment) {
    }

    // The method name keeps the GAS capitals of its parameter type and must match its supertype
    // letter for letter, or @Override rejects it.
    @Override
    public void injectGASBillPayment(GASBillPayment gasBillPayment) {
    }

    @Override
    public void injectInternetBillPayment(InternetBillPayment internetBillPayment) {
    }

    @Override
    public void injectCurrencyRateActivity(CurrencyRateActivity currencyRateActivity) {
    }

    // DrabeRenActivity is used as it stands. Any rename here alone would break the @Override match
    // with the supertype.
    @Override
    public void injectDrabeRenActivity(DrabeRenActivity drabeRenActivity) {
    }

    @Override
    public void injectBranchLocationActivity(BranchLocationActivity branchLocationActivity) {
    }

    @Override
    public void injectNewUserRequestActivity() {
    }

    @Override
    public void injectReregistration() {
    }

    // The Valridor names, including injectValridorPaymenV2 further down, must be spelled exactly
    // as in their supertypes. Changing one letter here alone makes @Override reject the method.
    @Override
    public void injectLoginValridorV2() {
    }

    @Override
    public void injectValridorDashboard() {
    }

    @Override
    public void injectValridorPaymentHistory() {
    }

    @Override
    public void injectValridorPaymenV2() {
    }

    @Override
    public void injectMfsTransfer(MfsTransfer mfsTransfer) {
    }

    @Override
    public void injectMfsTransferHistory(MfsTransferHistory mfsTransferHistory) {
    }

    @Override
    public void injectMobileRecharge(MobileRecharge mobileRecharge) {
    }

    // ShohozPaymentAcitvity below is spelled as its class is. Both Shohoz overrides ignore the
    // activity they receive.
    @Override
    public void injectShohozMicrositActivity(ShohozMicrositActivity shohozMicrositActivity) {
    }

    @Override
    public void injectShohozPaymentAcitvity(ShohozPaymentAcitvity shohozPaymentAcitvity) {
    }

    // Like injectActivity, this no-argument injectMembers is one body for every supertype
    // declaring that signature. With no target passed, it cannot fill any object.
    @Override
    public void injectMembers() {
    }

    @Override
    public void injectOwnBankTransferActivity(OwnBankTransferActivity ownBankTransferActivity) {
    }

    @Override
    public void injectOwnBankBeneficiaryActivity(OwnBankBeneficiaryActivity ownBankBeneficiaryActivity) {
    }

    // Last of the empty overrides. Everything below is abstract and has no default body.
    @Override
    public void injectStandingInsChangeActivity(StandingInsChangeActivity standingInsChangeActivity) {
    }

    /*
     * CardLoanInjector implements these numbered inject methods; no activity base calls them.
     */
    public abstract void injectActivity01();
    // Each numbered method is public, abstract, argument-free and void, so a subclass body can
    // only act on state it reaches itself. A concrete subclass missing even one of 01 to 83 fails
    // to compile.
    public abstract void injectActivity02();
    public abstract void injectActivity03();
    public abstract void injectActivity04();
    public abstract void injectActivity05();
    public abstract void injectActivity06();
    public abstract void injectActivity07();
    public abstract void injectActivity08();
    public abstract void injectActivity09();
    public abstract void injectActivity10();
    public abstract void injectActivity11();
    public abstract void injectActivity12();
    public abstract void injectActivity13();
    public abstract void injectActivity14();
    public abstract void injectActivity15();
    // Numbers run without gaps from 01 to 83. Adding injectActivity84 here obliges every concrete
    // subclass to add it as well.
    public abstract void injectActivity16();
    public abstract void injectActivity17();
    public abstract void injectActivity18();
    public abstract void injectActivity19();
    public abstract void injectActivity20();
    public abstract void injectActivity21();
    public abstract void injectActivity22();
    public abstract void injectActivity23();
    public abstract void injectActivity24();
    public abstract void injectActivity25();
    public abstract void injectActivity26();
    public abstract void injectActivity27();
    public abstract void injectActivity28();
    public abstract void injectActivity29();
    public abstract void injectActivity30();
    public abstract void injectActivity31();
    public abstract void injectActivity32();
    public abstract void injectActivity33();
    public abstract void injectActivity34();
    public abstract void injectActivity35();
    // Calls through a WelcomeComponentBase reference dispatch at runtime, so injectActivity35 runs
    // whatever body the subclass gave injectActivity35.
    public abstract void injectActivity36();
    public abstract void injectActivity37();
    public abstract void injectActivity38();
    public abstract void injectActivity39();
    public abstract void injectActivity40();
    public abstract void injectActivity41();
    public abstract void injectActivity42();
    public abstract void injectActivity43();
    public abstract void injectActivity44();
    public abstract void injectActivity45();
    public abstract void injectActivity46();
    public abstract void injectActivity47();
    public abstract void injectActivity48();
    public abstract void injectActivity49();
    public abstract void injectActivity50();
    public abstract void injectActivity51();
    public abstract void injectActivity52();
    public abstract void injectActivity53();
    public abstract void injectActivity54();
    public abstract void injectActivity55();
    public abstract void injectActivity56();
    public abstract void injectActivity57();
    public abstract void injectActivity58();
    public abstract void injectActivity59();
    public abstract void injectActivity60();
    public abstract void injectActivity61();
    public abstract void injectActivity62();
    public abstract void injectActivity63();
    public abstract void injectActivity64();
    public abstract void injectActivity65();
    public abstract void injectActivity66();
    public abstract void injectActivity67();
    public abstract void injectActivity68();
    public abstract void injectActivity69();
    public abstract void injectActivity70();
    public abstract void injectActivity71();
    public abstract void injectActivity72();
    public abstract void injectActivity73();
    public abstract void injectActivity74();
    public abstract void injectActivity75();
    public abstract void injectActivity76();
    public abstract void injectActivity77();
    public abstract void injectActivity78();
    public abstract void injectActivity79();
    public abstract void injectActivity80();
    public abstract void injectActivity81();
    public abstract void injectActivity82();
    // Removing a slot such as this one turns any subclass body marked @Override for it into a
    // compile error.
    public abstract void injectActivity83();
}
