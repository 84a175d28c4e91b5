/*
 * Serves as the welcome-level component under one ActivityComponent and the app-wide
 * SmartAppComponent, handing both down to each fragment builder and view-model builder it creates.
 * Every injection override has an empty body, both the ones taking a card or loan screen and the
 * numbered no-argument ones, so no field of any screen is set here. The only real work is in
 * buildViewModelFactories, which assembles the set of view-model class-name keys and pairs it with
 * a fresh ViewModelComponent builder for the library's factory. No state is kept beyond the two
 * component references fixed in the constructor, so the methods can be called in any order.
 */
package app.core.util;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.AddCard;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardDashboard;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardInformationActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CreditCardBillPaymentActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CreditCardInformationActivity2;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CreditCardLastStatementActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CreditCardNewStatementActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CreditCardRegistration;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CreditCardStatement;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.ViewCard;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.view_model.CardServiceViewModel_HiltModules_KeyModule_ProvideFactory;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen.LoanDashboardActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen.LoanDisburseActivity;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen.LoanEarlyPayment;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen.LoanStatus;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class CardLoanInjector extends WelcomeComponentBase {
  /**
   * The activity-level component this one sits under; passed unchanged to every fragment and
   * view-model builder created here.
   */
  public final ActivityComponent activityComponent;

  /**
   * Application-wide component, likewise forwarded unchanged to each builder made here.
   */
  public final SmartAppComponent appComponent;

  /**
   * Always the same object as this; it is what createFragmentComponent hands to each fragment
   * builder as its enclosing card-and-loan component.
   */
  public final CardLoanInjector selfComponent = this;

  /**
   * Only stores the two references and builds nothing eagerly, so each builder and key set below
   * is created by its own method call.
   */
  public CardLoanInjector(SmartAppComponent appComponent,
      ActivityComponent activityComponent) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  /**
   * Empty body. Like every card and loan screen override down to injectLoanEarlyPayment, it
   * assigns nothing to the passed screen, so none of its fields are set by this component.
   */
  @Override
  public void injectAddCard(AddCard addCard) {
  }

  @Override
  public void injectViewCard(ViewCard viewCard) {
  }

  @Override
  public void injectCreditCardRegistration(CreditCardRegistration creditCardRegistration) {
  }

  @Override
  public void injectCreditCardInformationActivity2(CreditCardInformationActivity2 creditCardInformationActivity2) {
  }

  @Override
  public void injectCreditCardStatement(CreditCardStatement creditCardStatement) {
  }

  @Override
  public void injectCreditCardNewStatementActivity(CreditCardNewStatementActivity creditCardNewStatementActivity) {
  }

  @Override
  public void injectCreditCardLastStatementActivity(CreditCardLastStatementActivity creditCardLastStatementActivity) {
  }

  @Override
  public void injectCardInformationActivity(CardInformationActivity cardInformationActivity) {
  }

  @Override
  public void injectCreditCardBillPaymentActivity(CreditCardBillPaymentActivity creditCardBillPaymentActivity) {
  }

  @Override
  public void injectCardDashboard(CardDashboard cardDashboard) {
  }

  /**
   * The loan screen overrides are empty in the same way and read neither appComponent nor
   * activityComponent.
   */
  @Override
  public void injectLoanDashboardActivity(LoanDashboardActivity loanDashboardActivity) {
  }

  @Override
  public void injectLoanStatus(LoanStatus loanStatus) {
  }

  @Override
  public void injectLoanDisburseActivity(LoanDisburseActivity loanDisburseActivity) {
  }

  @Override
  public void injectLoanEarlyPayment(LoanEarlyPayment loanEarlyPayment) {
  }

  /**
   * Each call yields a separate builder whose fragment slot starts null until fragment(...) is
   * called on it.
   */
  @Override
  public FragmentComponentBuilder createFragmentComponent() {
    // Argument order matches FragmentComponent's constructor: app component, activity component,
    // then this component.
    return new FragmentComponent(appComponent, activityComponent, selfComponent);
  }

  /**
   * Builds the inputs for the library's InternalFactoryFactory: a set of fully qualified
   * view-model class names marking which view models are created through the component graph, and
   * a builder that produces that graph per view model. A new set and a new builder are made on
   * every call.
   */
  @Override
  public DefaultViewModelFactories.InternalFactoryFactory buildViewModelFactories() {
    // The card-service key comes from its key module rather than a literal, and whatever that
    // factory returns fills slot 5.
    String cardServiceKey = CardServiceViewModel_HiltModules_KeyModule_ProvideFactory.provide();
    // Exactly 37 names are listed here, matching the count passed to arraycopy below. With 38 the
    // last one would be silently dropped, and with 36 arraycopy would throw
    // IndexOutOfBoundsException, unless the count 37 and the size 43 change with the list.
    String[] remainingKeys = {"norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.view_model.ChequeViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.view_model.ContactsViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.view_model.CreditCardViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.currency_rate.view_model.CurrencyRateViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.view_model.CustomerInfoViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.view_model.EducationViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.electricity.view_model.ElevtricityViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.emi_calculation.view_model.EmiViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.forgot_pass_user.view_model.ForgotViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.gas.view_model.GasViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.imageupload.view_model.ImageUploadViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen.view_model.InsuranceViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.ivac.view_model.IvacViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.view_model.LoginViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.view_model.TorvaLinModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.view_model.NewUserRequestViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.notification.view_model.NotificationViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.view_model.OptionsViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other.view_model.OtherBankViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.own.view_model.OwnBankViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.password.view_model.PasswordChangeViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.valridor.view_model.ValridorViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.product.view_model.ProductViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.view_model.QrTransactionViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.view_model.ReRegistrationViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.view_model.RecentTransferViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.shohoz.view_model.ShohozViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.mobile_token.screen.viewmodel.MelvaVoViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.topup.view_model.TopupViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.view_model.TouchIdViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.transaction_limit.view_model.TransactionLimitViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.TransactionValidationViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.view_model.UserFingerViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.view_model.UserViewModel",
        "norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.water.view_model.WaterViewModel"};
    // Size 43 is 6 leading slots (indices 0 to 5) plus 37 copied names, so no slot is left at its
    // null default.
    String[] keys = new String[43];
    // Indices 0 to 4 hold literal keys. The two BranchLocationViewModel entries at 3 and 4 differ
    // in package, so both survive in the set as distinct strings.
    keys[0] = "norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel";
    keys[1] = "norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.atm_location.view_model.DrabeRenViewModel";
    keys[2] = "norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.branch_loacation.view_model.BranchLocationLocalViewModel";
    keys[3] = "norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.branch_loacation.view_model.BranchLocationViewModel";
    keys[4] = "norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.branch_location.view_model.BranchLocationViewModel";
    // Index 5 takes the computed card-service key; if it equalled any other entry, the set below
    // would hold one element fewer.
    keys[5] = cardServiceKey;
    // Copies remainingKeys[0..36] into keys[6..42]. For example, remainingKeys[0], the cheque key,
    // lands at keys[6], and remainingKeys[36], the water key, lands at keys[42].
    System.arraycopy(remainingKeys, 0, keys, 6, 37);
    // The HashSet drops duplicates and keeps no order, so a key's position in the array carries no
    // meaning after this step.
    Set<String> keySet = new HashSet<>(Arrays.asList(keys));
    // The loan key is added on its own after the copy, giving at most 44 keys: 43 from the array
    // plus this one.
    keySet.add("norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.view_model.LoanViewModel");
    // Built with the app and activity components only. This component is not passed on, and the
    // builder's savedStateHandle and viewModelLifecycle are still null at this point.
    ViewModelComponent viewModelComponent = new ViewModelComponent(appComponent, activityComponent);
    // The library factory receives the key set and the builder as they stand. Because the set is a
    // fresh HashSet, separate calls neither share nor change each other's keys.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keySet, viewModelComponent);
  }

  /**
   * From here through injectActivity83, each override takes no argument and has an empty body, so
   * calling any of them reads and changes nothing.
   */
  @Override
  public void injectActivity01() {
  }

  @Override
  public void injectActivity02() {
  }

  @Override
  public void injectActivity03() {
  }

  @Override
  public void injectActivity04() {
  }

  @Override
  public void injectActivity05() {
  }

  @Override
  public void injectActivity06() {
  }

  @Override
  public void injectActivity07() {
  }

  @Override
  public void injectActivity08() {
  }

  @Override
  public void injectActivity09() {
  }

  @Override
  public void injectActivity10() {
  }

  @Override
  public void injectActivity11() {
  }

  @Override
  public void injectActivity12() {
  }

  @Override
  public void injectActivity13() {
  }

  @Override
  public void injectActivity14() {
  }

  @Override
  public void injectActivity15() {
  }

  @Override
  public void injectActivity16() {
  }

  @Override
  public void injectActivity17() {
  }

  @Override
  public void injectActivity18() {
  }

  @Override
  public void injectActivity19() {
  }

  @Override
  public void injectActivity20() {
  }

  @Override
  public void injectActivity21() {
  }

  @Override
  public void injectActivity22() {
  }

  @Override
  public void injectActivity23() {
  }

  @Override
  public void injectActivity24() {
  }

  @Override
  public void injectActivity25() {
  }

  @Override
  public void injectActivity26() {
  }

  @Override
  public void injectActivity27() {
  }

  @Override
  public void injectActivity28() {
  }

  @Override
  public void injectActivity29() {
  }

  @Override
  public void injectActivity30() {
  }

  @Override
  public void injectActivity31() {
  }

  @Override
  public void injectActivity32() {
  }

  @Override
  public void injectActivity33() {
  }

  @Override
  public void injectActivity34() {
  }

  @Override
  public void injectActivity35() {
  }

  @Override
  public void injectActivity36() {
  }

  @Override
  public void injectActivity37() {
  }

  @Override
  public void injectActivity38() {
  }

  @Override
  public void injectActivity39() {
  }

  @Override
  public void injectActivity40() {
  }

  @Override
  public void injectActivity41() {
  }

  @Override
  public void injectActivity42() {
  }

  @Override
  public void injectActivity43() {
  }

  @Override
  public void injectActivity44() {
  }

  @Override
  public void injectActivity45() {
  }

  @Override
  public void injectActivity46() {
  }

  @Override
  public void injectActivity47() {
  }

  @Override
  public void injectActivity48() {
  }

  @Override
  public void injectActivity49() {
  }

  @Override
  public void injectActivity50() {
  }

  @Override
  public void injectActivity51() {
  }

  @Override
  public void injectActivity52() {
  }

  @Override
  public void injectActivity53() {
  }

  @Override
  public void injectActivity54() {
  }

  @Override
  public void injectActivity55() {
  }

  @Override
  public void injectActivity56() {
  }

  @Override
  public void injectActivity57() {
  }

  @Override
  public void injectActivity58() {
  }

  @Override
  public void injectActivity59() {
  }

  @Override
  public void injectActivity60() {
  }

  @Override
  public void injectActivity61() {
  }

  @Override
  public void injectActivity62() {
  }

  @Override
  public void injectActivity63() {
  }

  @Override
  public void injectActivity64() {
  }

  @Override
  public void injectActivity65() {
  }

  @Override
  public void injectActivity66() {
  }

  @Override
  public void injectActivity67() {
  }

  @Override
  public void injectActivity68() {
  }

  @Override
  public void injectActivity69() {
  }

  @Override
  public void injectActivity70() {
  }

  @Override
  public void injectActivity71() {
  }

  @Override
  public void injectActivity72() {
  }

  @Override
  public void injectActivity73() {
  }

  @Override
  public void injectActivity74() {
  }

  @Override
  public void injectActivity75() {
  }

  @Override
  public void injectActivity76() {
  }

  @Override
  public void injectActivity77() {
  }

  @Override
  public void injectActivity78() {
  }

  @Override
  public void injectActivity79() {
  }

  @Override
  public void injectActivity80() {
  }

  @Override
  public void injectActivity81() {
  }

  @Override
  public void injectActivity82() {
  }

  /**
   * Last of the numbered no-argument overrides; like the others, it touches neither component nor
   * any field.
   */
  @Override
  public void injectActivity83() {
  }
}
