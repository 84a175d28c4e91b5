/*
 * Supplies the Hilt view-model factory with a name-to-provider map covering 44 view models, each
 * entry a lambda that constructs its view model from providers on the application component.
 * Nothing is built when the map is made: a view model and its dependencies are created only when
 * the factory calls get() on that one entry. The component keeps the parent components and the
 * per-view-model SavedStateHandle and lifecycle it was built with, and declares no assisted view
 * models.
 */
package app.core.util;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.view_model.ContactsViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.view_model.OptionsViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.AccountViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.MenuViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.view_model.RecentTransferViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.view_model.UserFingerViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.view_model.UserViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.branch_loacation.view_model.BranchLocationLocalViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.currency_rate.view_model.CurrencyRateViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.emi_calculation.view_model.EmiViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.forgot_pass_user.view_model.ForgotViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.atm_location.view_model.DrabeRenViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.login.view_model.LoginViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.mobile_token.screen.viewmodel.MelvaVoViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.notification.view_model.NotificationViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.product.view_model.ProductViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.view_model.NewUserRequestViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.view_model.ReRegistrationViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.transaction_limit.view_model.TransactionLimitViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.view_model.TouchIdViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.view_model.CardServiceViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.view_model.CardServiceViewModel_HiltModules_KeyModule_ProvideFactory;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.view_model.ChequeViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.OtpViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.common.view_model.TransactionValidationViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.shohoz.view_model.ShohozViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.view_model.EducationViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.credit.view_model.CreditCardViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.other.view_model.OtherBankViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen.own.view_model.OwnBankViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.imageupload.view_model.ImageUploadViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen.view_model.InsuranceViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.ivac.view_model.IvacViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.view_model.TorvaLinModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.password.view_model.PasswordChangeViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.view_model.QrTransactionViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.view_model.CustomerInfoViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.topup.view_model.TopupViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.electricity.view_model.ElevtricityViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.gas.view_model.GasViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.water.view_model.WaterViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.valridor.view_model.ValridorViewModel;

import app.usecase.user.UserUseCase;
import usecase.UserFingerUseCase;
import yc.OptionsUseCase;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * View-model component, built by ViewModelComponent each time the Hilt view-model factory creates
 * a view model of the key set. Its map holds one provider per view model, keyed by class name; each
 * provider builds a new view model with its use cases from the application component's providers.
 */
public final class ViewModelComponentImpl
    implements dagger.hilt.android.components.ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {
  /**
   * The graph every provider in the map draws from; the other three fields are kept as given at
   * construction.
   */
  public final SmartAppComponent appComponent;

  public final ActivityComponent activityComponent;

  public final SavedStateHandle savedStateHandle;

  public final ViewModelLifecycle viewModelLifecycle;

  /**
   * All four arguments are stored unchanged; Hilt builds one of these components for each view
   * model it creates, with that view model's handle and lifecycle.
   */
  public ViewModelComponentImpl(SmartAppComponent appComponent,
      ActivityComponent activityComponent, SavedStateHandle savedStateHandle,
      ViewModelLifecycle viewModelLifecycle) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
    this.savedStateHandle = savedStateHandle;
    this.viewModelLifecycle = viewModelLifecycle;
  }

  /**
   * A new map on each call.
   */
  @Override
  public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
    // Copied to a local so every lambda captures the application component directly.
    SmartAppComponent app = appComponent;
    // A HashMap built fresh per call, so changes a caller makes never reach later maps; put() on a
    // repeated key would keep only the later provider, so every key must be distinct.
    Map<String, Provider<ViewModel>> map = new HashMap<>();
    // Keys are fully qualified names from getName(), so each view model is found only under its
    // package-qualified name, never its simple name.
    map.put(AccountViewModel.class.getName(),
        () -> new AccountViewModel(app.accountUseCaseProvider.get()));
    map.put(BranchLocationLocalViewModel.class.getName(),
        () -> new BranchLocationLocalViewModel(app.branchLocationUseCaseProvider.get()));
    // Two classes share the simple name BranchLocationViewModel; their full names differ by
    // package, so both keys coexist, and each is built from a different use case provider.
    map.put(norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.branch_loacation.view_model.BranchLocationViewModel.class.getName(),
        () -> new norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.branch_loacation.view_model.BranchLocationViewModel(app.branchUseCaseProvider.get()));
    // This one and DrabeRenViewModel take their use case from the same locationUseCaseProvider.
    map.put(norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.branch_location.view_model.BranchLocationViewModel.class.getName(),
        () -> new norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.location.branch_location.view_model.BranchLocationViewModel(app.locationUseCaseProvider.get()));
    // The only key not computed with getName() here: it is the string the generated KeyModule's
    // provide() returns, and this entry is found only when that string matches the name the
    // factory looks up.
    map.put(CardServiceViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
        () -> new CardServiceViewModel(app.cardServiceUseCaseProvider.get()));
    map.put(ChequeViewModel.class.getName(),
        () -> new ChequeViewModel(app.chequeUseCaseProvider.get()));
    // ContactsViewModel and RecentTransferViewModel receive a repository implementation directly
    // rather than a use case.
    map.put(ContactsViewModel.class.getName(),
        () -> new ContactsViewModel(app.contactRepositoryImplProvider.get()));
    map.put(CreditCardViewModel.class.getName(),
        () -> new CreditCardViewModel(app.creditCardUseCaseProvider.get()));
    map.put(CurrencyRateViewModel.class.getName(),
        () -> new CurrencyRateViewModel(app.currencyUseCaseProvider.get()));
    map.put(CustomerInfoViewModel.class.getName(),
        () -> new CustomerInfoViewModel(app.settingUseCaseProvider.get()));
    map.put(DrabeRenViewModel.class.getName(),
        () -> new DrabeRenViewModel(app.locationUseCaseProvider.get()));
    map.put(EducationViewModel.class.getName(),
        () -> new EducationViewModel(app.universityUseCaseProvider.get()));
    map.put(ElevtricityViewModel.class.getName(),
        () -> new ElevtricityViewModel(app.electricityUseCaseProvider.get()));
    map.put(EmiViewModel.class.getName(),
        () -> new EmiViewModel(app.emiUseCaseProvider.get()));
    map.put(ForgotViewModel.class.getName(),
        () -> new ForgotViewModel(app.forgotUseCaseProvider.get()));
    map.put(GasViewModel.class.getName(),
        () -> new GasViewModel(app.gasUseCaseProvider.get()));
    map.put(ImageUploadViewModel.class.getName(),
        () -> new ImageUploadViewModel(app.imageUploadUseCaseProvider.get()));
    map.put(InsuranceViewModel.class.getName(),
        () -> new InsuranceViewModel(app.insuranceUseCaseProvider.get()));
    map.put(IvacViewModel.class.getName(),
        () -> new IvacViewModel(app.ivacUseCaseProvider.get()));
    map.put(LoginViewModel.class.getName(),
        () -> new LoginViewModel(app.loginUseCaseProvider.get()));
    map.put(norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.view_model.LoanViewModel.class.getName(),
        () -> new norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.view_model.LoanViewModel(app.loanUseCaseProvider.get()));
    map.put(TorvaLinModel.class.getName(),
        () -> new TorvaLinModel(app.mfsUseCaseProvider.get()));
    map.put(NewUserRequestViewModel.class.getName(),
        () -> new NewUserRequestViewModel(app.newUserRequestUseCaseProvider.get()));
    map.put(NotificationViewModel.class.getName(),
        () -> new NotificationViewModel(app.notificationUseCaseProvider.get()));
    map.put(MenuViewModel.class.getName(),
        () -> new MenuViewModel(app.menuUseCaseProvider.get()));
    // The use case is constructed inline around the provided repository, so each new
    // OptionsViewModel gets its own OptionsUseCase instance; UserFingerViewModel and UserViewModel
    // below follow the same pattern.
    map.put(OptionsViewModel.class.getName(),
        () -> new OptionsViewModel(new OptionsUseCase(app.optionsRepositoryImplProvider.get())));
    map.put(OtherBankViewModel.class.getName(),
        () -> new OtherBankViewModel(app.otherBankUseCaseProvider.get()));
    map.put(OtpViewModel.class.getName(),
        () -> new OtpViewModel(app.otpUseCaseProvider.get()));
    map.put(OwnBankViewModel.class.getName(),
        () -> new OwnBankViewModel(app.ownBankUseCaseProvider.get()));
    map.put(PasswordChangeViewModel.class.getName(),
        () -> new PasswordChangeViewModel(app.passwordChangeUseCaseProvider.get()));
    map.put(ValridorViewModel.class.getName(),
        () -> new ValridorViewModel(app.valridorUseCaseProvider.get()));
    map.put(ProductViewModel.class.getName(),
        () -> new ProductViewModel(app.productUseCaseProvider.get()));
    map.put(QrTransactionViewModel.class.getName(),
        () -> new QrTransactionViewModel(app.qrTransactionUseCaseProvider.get()));
    map.put(ReRegistrationViewModel.class.getName(),
        () -> new ReRegistrationViewModel(app.reRegistrationUseCaseProvider.get()));
    map.put(RecentTransferViewModel.class.getName(),
        () -> new RecentTransferViewModel(app.recentTransferRepositoryImplProvider.get()));
    map.put(ShohozViewModel.class.getName(),
        () -> new ShohozViewModel(app.shohozUseCaseProvider.get()));
    // Entry order carries no meaning: a HashMap keeps no insertion order and lookup is by key
    // alone.
    map.put(MelvaVoViewModel.class.getName(),
        () -> new MelvaVoViewModel(app.melvaVoUseCaseProvider.get()));
    map.put(TopupViewModel.class.getName(),
        () -> new TopupViewModel(app.topupUseCaseProvider.get()));
    map.put(TransactionValidationViewModel.class.getName(),
        () -> new TransactionValidationViewModel(app.transactionValidationUseCaseProvider.get()));
    map.put(TouchIdViewModel.class.getName(),
        () -> new TouchIdViewModel(app.touchIdUseCaseProvider.get()));
    map.put(TransactionLimitViewModel.class.getName(),
        () -> new TransactionLimitViewModel(app.transactionLimitUseCaseProvider.get()));
    map.put(UserFingerViewModel.class.getName(),
        () -> new UserFingerViewModel(new UserFingerUseCase(app.userFingerRepositoryImplProvider.get())));
    map.put(UserViewModel.class.getName(),
        () -> new UserViewModel(new UserUseCase(app.userRepositoryImplProvider.get())));
    // Each lambda runs again on every get(), so two requests for WaterViewModel build two view
    // models; keeping one across configuration changes is left to the ViewModelStore that asked
    // for it.
    map.put(WaterViewModel.class.getName(),
        () -> new WaterViewModel(app.waterUseCaseProvider.get()));
    // The map holds all 44 entries; adding a view model means one more put with its class name and
    // a lambda that builds it from the application component's providers.
    return map;
  }

  /**
   * No view model of this graph takes assisted arguments.
   */
  @Override
  public Map<String, Object> getHiltViewModelAssistedMap() {
    // An immutable empty map, so no key has an assisted factory and every view model here comes
    // from the regular map.
    return Collections.emptyMap();
  }
}
