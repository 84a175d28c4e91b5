/*
 * Assembles the application-wide object graph. Each public Provider field stands for one binding,
 * from remote api objects through repositories to use cases, and the constructor gives each field
 * an index from 0 to 88. SwitchingProvider.get maps an index to a module method call and fetches
 * that method's inputs from other Provider fields of the same component, so one request for a use
 * case walks down its whole repository and api chain. The ContextHolder given to the constructor
 * is the only outside state, and only the two database cases read it.
 */
package app.core.util;

import android.app.Application;

import account.AccountUseCase;
import appcontext.ContextHolder;
import usecase.BranchLocalUseCase;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import cardservice.CardServiceUseCase;
import app.cheque.usecase.ChequeUseCase;
import app.helpers.CommonUtils;
import dagger.hilt.android.internal.Contexts;
import creditcard.CreditCardUseCase;
import currency.usecase.CurrencyUseCase;
import app.domain.electricity.ElectricityUseCase;
import emi.EmiUseCase;
import app.loan.usecase.LoanUseCase;
import norrotra.bankasia.bdinternetbanking.apps.data.local.data_source.SmartAppDatabase;
import norrotra.bankasia.bdinternetbanking.apps.data.local.repository.BranchLocationLocalRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.local.repository.ContactRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.local.repository.OptionsRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.local.repository.RecentTransferRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.local.repository.UserFingerRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.local.repository.UserRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.AccountApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.CardServiceApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.ChequeApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.CurrencyApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.EmiApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.IvacApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.MenuApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.MfsApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.NotificationApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.OtherBankApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.OwnBankApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.ValridorApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.ProductApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.RegistrationApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.ShohozApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.SmartAppApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.MelvaVoApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.TouchIdApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.TransactionLimitApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.TransactionValidationApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.UniversityApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.UtilityApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.local.LocationDatabase;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.local.LocationLocalDataSource;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.remote.LocationApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.remote.LocationRemoteDataSource;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.location.repository.LocationRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.AccountRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.BranchRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.CardServiceRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.ChequeRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.CreditCardRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.CurrencyRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.ElectricityRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.EmiRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.LoanRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.ForgotRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.GasRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.ImageUploadRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.InsuranceRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.IvacRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.LoginRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.MenuRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.MfsRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.NewUserRequestRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.NotificationRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.OtherBankRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.OtpRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.OwnBankRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.PasswordChangeRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.ValridorRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.ProductRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.QrTransactionRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.ReRegistrationRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.SettingRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.ShohozRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.MelvaVoRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.TopupRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.TouchIdRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.TransactionLimitRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.UniversityRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.WaterRepositoryImpl;
import forgot.ForgotUseCase;
import billing.gas.GasUseCase;
import imageupload.ImageUploadUseCase;
import app.insurance2.InsuranceUseCase;
import ivac.IvacUseCase;
import app.location.usecase.LocationUseCase;
import domain.login.LoginUseCase;
import menu.MenuUseCase;
import mfs.MfsUseCase;
import app.di2.AccountModule;
import app.di2.CardServiceModule;
import app.di2.ChequeModule;
import app.di2.CurrencyModule;
import app.di2.EmiModule;
import app.di2.LoanModule;
import app.di2.IvacModule;
import modules.LocationModule;
import app.di2.MenuModule;
import app.di2.MfsModule;
import app.di2.NotificationModule;
import app.di2.OtherBankModule;
import app.di2.OwnBankModule;
import modules.PayoneerModule;
import modules.ProductModule;
import modules.RegistrationModule;
import modules.ShohozModule;
import app.di2.SmartAppModule;
import modules.SoftTokenModule;
import modules.TouchIdModule;
import modules.TransactionLimitModule;
import modules.TransactionValidationModule;
import modules.UniversityModule;
import modules.UtilityModule;
import domain.remote.notification.NotificationUseCase;
import otherbank.OtherBankUseCase;
import otp.OtpUseCase;
import ownbank.OwnBankUseCase;
import app.password.PasswordChangeUseCase;
import valridor.ValridorUseCase;
import app.product.ProductUseCase;
import qrtransaction.QrTransactionUseCase;
import registration.NewUserRequestUseCase;
import registration.ReRegistrationUseCase;
import app.setting.usecase.SettingUseCase;
import shohoz.ShohozUseCase;
import app.melvavo.MelvaVoUseCase;
import topup.TopupUseCase;
import touchid.TouchIdUseCase;
import app.domain.transactionlimit.TransactionLimitUseCase;
import transactionvalidation.TransactionValidationUseCase;
import app.university.billing.UniversityUseCase;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.TransactionValidationRepositoryImpl;
import water.WaterUseCase;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

import javax.inject.Provider;

/**
 * Application-wide dependency graph: holds one provider per binding.
 */
public final class SmartAppComponent extends AppSingletonComponent {
    /**
     * Supplies applicationContext to cases 6 and 11 of SwitchingProvider.get, which turn it into
     * the Application needed to build the location database and the app database. It is final and
     * set before any Provider field, so those cases see it whenever they run.
     */
    public final ContextHolder applicationModule;
    /**
     * Self reference kept as a field so createSubcomponent can pass this same component to each
     * ServiceInjector it makes; it always equals this.
     */
    public final SmartAppComponent smartAppComponent = this;
    /**
     * Fields come in feature groups of api, repository and use case. In many groups the use case
     * index is one below the repository's, and the repository's one below the api's, e.g.
     * accountUseCase 0, accountRepositoryImpl 1, accountApi 2. So a use case case asks for a
     * higher index, which asks for a higher one again.
     */
    public Provider<AccountApi> accountApiProvider;
    public Provider<AccountRepositoryImpl> accountRepositoryImplProvider;
    public Provider<AccountUseCase> accountUseCaseProvider;
    /**
     * Location is the deepest chain: use case 3 needs repository 4, which needs local source 5
     * (built on this database, case 6) and remote source 7 (built on api 8).
     */
    public Provider<LocationDatabase> locationDatabaseProvider;
    public Provider<LocationLocalDataSource> locationLocalDataSourceProvider;
    public Provider<LocationApi> locationApiProvider;
    public Provider<LocationRemoteDataSource> locationRemoteDataSourceProvider;
    public Provider<LocationRepositoryImpl> locationRepositoryImplProvider;
    public Provider<LocationUseCase> locationUseCaseProvider;
    /**
     * Read by six cases, 10, 20, 51, 69, 85 and 86, each of which fetches it before calling a
     * SmartAppModule repository method. Every local repository therefore depends on what case 11
     * builds from the Application.
     */
    public Provider<SmartAppDatabase> smartAppDatabaseProvider;
    public Provider<BranchLocationLocalRepositoryImpl> branchLocationLocalRepositoryImplProvider;
    public Provider<BranchLocalUseCase> branchLocationUseCaseProvider;
    /**
     * Feeds nine cases: the repository cases 13, 41 and 56, and the repositories built inline in
     * cases 21, 25, 36, 59, 66 and 76. A change in how case 14 creates this api reaches all of
     * them.
     */
    public Provider<SmartAppApi> smartAppApiProvider;
    public Provider<BranchRepositoryImpl> branchRepositoryImplProvider;
    /**
     * Declared with the full name app.location.LocationUseCase because the imported
     * LocationUseCase is app.location.usecase.LocationUseCase, a different type. Case 12 returns
     * this one and case 3 the other, so the two fields must not be swapped.
     */
    public Provider<app.location.LocationUseCase> branchUseCaseProvider;
    public Provider<CardServiceApi> cardServiceApiProvider;
    /**
     * This feature has no repository field. Case 15 creates CardServiceRepositoryImpl with new
     * inside get, and so do the credit card, setting, university, electricity, gas, image upload,
     * insurance, ivac, menu, mfs, own bank, password change, qr transaction, topup, touch id and
     * water cases. Each run of those cases makes its own repository.
     */
    public Provider<CardServiceUseCase> cardServiceUseCaseProvider;
    public Provider<ChequeApi> chequeApiProvider;
    public Provider<ChequeRepositoryImpl> chequeRepositoryImplProvider;
    public Provider<ChequeUseCase> chequeUseCaseProvider;
    public Provider<ContactRepositoryImpl> contactRepositoryImplProvider;
    public Provider<CreditCardUseCase> creditCardUseCaseProvider;
    public Provider<CurrencyApi> currencyApiProvider;
    public Provider<CurrencyRepositoryImpl> currencyRepositoryImplProvider;
    public Provider<CurrencyUseCase> currencyUseCaseProvider;
    public Provider<SettingUseCase> settingUseCaseProvider;
    public Provider<UniversityApi> universityApiProvider;
    public Provider<UniversityUseCase> universityUseCaseProvider;
    /**
     * Shared by four features whose repositories are built inline: electricity (case 28), gas
     * (35), insurance (37) and water (87). None of them has a repository field of its own.
     */
    public Provider<UtilityApi> utilityApiProvider;
    public Provider<ElectricityUseCase> electricityUseCaseProvider;
    public Provider<EmiApi> emiApiProvider;
    public Provider<EmiRepositoryImpl> emiRepositoryImplProvider;
    public Provider<EmiUseCase> emiUseCaseProvider;
    /**
     * Loan is the only feature with no api or repository field. Case 88 calls the module's api and
     * repository methods directly, so neither object can be reached through this component.
     */
    public Provider<LoanUseCase> loanUseCaseProvider;
    /**
     * Used by three cases: forgot (33), new user request repository (47) and re-registration
     * repository (68). All three end at the api built in case 34.
     */
    public Provider<RegistrationApi> registrationApiProvider;
    public Provider<ForgotUseCase> forgotUseCaseProvider;
    public Provider<GasUseCase> gasUseCaseProvider;
    public Provider<ImageUploadUseCase> imageUploadUseCaseProvider;
    public Provider<InsuranceUseCase> insuranceUseCaseProvider;
    public Provider<IvacApi> ivacApiProvider;
    public Provider<IvacUseCase> ivacUseCaseProvider;
    public Provider<LoginRepositoryImpl> loginRepositoryImplProvider;
    public Provider<LoginUseCase> loginUseCaseProvider;
    public Provider<MenuApi> menuApiProvider;
    public Provider<MenuUseCase> menuUseCaseProvider;
    public Provider<MfsApi> mfsApiProvider;
    public Provider<MfsUseCase> mfsUseCaseProvider;
    public Provider<NewUserRequestRepositoryImpl> newUserRequestRepositoryImplProvider;
    public Provider<NewUserRequestUseCase> newUserRequestUseCaseProvider;
    public Provider<NotificationApi> notificationApiProvider;
    public Provider<NotificationRepositoryImpl> notificationRepositoryImplProvider;
    public Provider<NotificationUseCase> notificationUseCaseProvider;
    public Provider<OptionsRepositoryImpl> optionsRepositoryImplProvider;
    public Provider<OtherBankApi> otherBankApiProvider;
    public Provider<OtherBankRepositoryImpl> otherBankRepositoryImplProvider;
    public Provider<OtherBankUseCase> otherBankUseCaseProvider;
    public Provider<OtpRepositoryImpl> otpRepositoryImplProvider;
    public Provider<OtpUseCase> otpUseCaseProvider;
    public Provider<OwnBankApi> ownBankApiProvider;
    public Provider<OwnBankUseCase> ownBankUseCaseProvider;
    public Provider<PasswordChangeUseCase> passwordChangeUseCaseProvider;
    public Provider<ValridorApi> valridorApiProvider;
    public Provider<ValridorRepositoryImpl> valridorRepositoryImplProvider;
    public Provider<ValridorUseCase> valridorUseCaseProvider;
    public Provider<ProductApi> productApiProvider;
    public Provider<ProductRepositoryImpl> productRepositoryImplProvider;
    public Provider<ProductUseCase> productUseCaseProvider;
    public Provider<QrTransactionUseCase> qrTransactionUseCaseProvider;
    public Provider<ReRegistrationRepositoryImpl> reRegistrationRepositoryImplProvider;
    public Provider<ReRegistrationUseCase> reRegistrationUseCaseProvider;
    public Provider<RecentTransferRepositoryImpl> recentTransferRepositoryImplProvider;
    public Provider<ShohozApi> shohozApiProvider;
    public Provider<ShohozRepositoryImpl> shohozRepositoryImplProvider;
    public Provider<ShohozUseCase> shohozUseCaseProvider;
    public Provider<MelvaVoApi> melvaVoApiProvider;
    public Provider<MelvaVoRepositoryImpl> melvaVoRepositoryImplProvider;
    public Provider<MelvaVoUseCase> melvaVoUseCaseProvider;
    public Provider<TopupUseCase> topupUseCaseProvider;
    public Provider<TouchIdApi> touchIdApiProvider;
    public Provider<TouchIdUseCase> touchIdUseCaseProvider;
    public Provider<TransactionLimitApi> transactionLimitApiProvider;
    public Provider<TransactionLimitRepositoryImpl> transactionLimitRepositoryImplProvider;
    public Provider<TransactionLimitUseCase> transactionLimitUseCaseProvider;
    public Provider<TransactionValidationApi> transactionValidationApiProvider;
    public Provider<TransactionValidationRepositoryImpl> transactionValidationRepositoryImplProvider;
    public Provider<TransactionValidationUseCase> transactionValidationUseCaseProvider;
    public Provider<UserFingerRepositoryImpl> userFingerRepositoryImplProvider;
    public Provider<UserRepositoryImpl> userRepositoryImplProvider;
    public Provider<WaterUseCase> waterUseCaseProvider;

    /**
     * Stores the holder, then assigns every Provider field with CommonUtils.providerOf(this, n),
     * where n is the case number in SwitchingProvider.get that builds that field's type; e.g.
     * accountApiProvider gets 2, and case 2 returns an AccountApi. The assignments do not run in
     * index order: loan's 88 is last although its field sits among the others. The cases read
     * these fields inside get, so every field must be set before any get runs.
     */
    public SmartAppComponent(ContextHolder applicationModuleParam) {
        this.applicationModule = applicationModuleParam;
        // An index and its case must stay paired. If a field got the index of a case that returns
        // another type, the unchecked (T) casts in get would pass, and the mismatch would show
        // only as a ClassCastException where the caller uses the object.
        accountApiProvider = CommonUtils.providerOf(this, 2);
        accountRepositoryImplProvider = CommonUtils.providerOf(this, 1);
        accountUseCaseProvider = CommonUtils.providerOf(this, 0);
        locationDatabaseProvider = CommonUtils.providerOf(this, 6);
        locationLocalDataSourceProvider = CommonUtils.providerOf(this, 5);
        locationApiProvider = CommonUtils.providerOf(this, 8);
        locationRemoteDataSourceProvider = CommonUtils.providerOf(this, 7);
        locationRepositoryImplProvider = CommonUtils.providerOf(this, 4);
        locationUseCaseProvider = CommonUtils.providerOf(this, 3);
        smartAppDatabaseProvider = CommonUtils.providerOf(this, 11);
        branchLocationLocalRepositoryImplProvider = CommonUtils.providerOf(this, 10);
        branchLocationUseCaseProvider = CommonUtils.providerOf(this, 9);
        smartAppApiProvider = CommonUtils.providerOf(this, 14);
        branchRepositoryImplProvider = CommonUtils.providerOf(this, 13);
        branchUseCaseProvider = CommonUtils.providerOf(this, 12);
        cardServiceApiProvider = CommonUtils.providerOf(this, 16);
        cardServiceUseCaseProvider = CommonUtils.providerOf(this, 15);
        chequeApiProvider = CommonUtils.providerOf(this, 19);
        chequeRepositoryImplProvider = CommonUtils.providerOf(this, 18);
        chequeUseCaseProvider = CommonUtils.providerOf(this, 17);
        contactRepositoryImplProvider = CommonUtils.providerOf(this, 20);
        creditCardUseCaseProvider = CommonUtils.providerOf(this, 21);
        currencyApiProvider = CommonUtils.providerOf(this, 24);
        currencyRepositoryImplProvider = CommonUtils.providerOf(this, 23);
        currencyUseCaseProvider = CommonUtils.providerOf(this, 22);
        settingUseCaseProvider = CommonUtils.providerOf(this, 25);
        universityApiProvider = CommonUtils.providerOf(this, 27);
        universityUseCaseProvider = CommonUtils.providerOf(this, 26);
        utilityApiProvider = CommonUtils.providerOf(this, 29);
        electricityUseCaseProvider = CommonUtils.providerOf(this, 28);
        emiApiProvider = CommonUtils.providerOf(this, 32);
        emiRepositoryImplProvider = CommonUtils.providerOf(this, 31);
        emiUseCaseProvider = CommonUtils.providerOf(this, 30);
        registrationApiProvider = CommonUtils.providerOf(this, 34);
        forgotUseCaseProvider = CommonUtils.providerOf(this, 33);
        gasUseCaseProvider = CommonUtils.providerOf(this, 35);
        imageUploadUseCaseProvider = CommonUtils.providerOf(this, 36);
        insuranceUseCaseProvider = CommonUtils.providerOf(this, 37);
        ivacApiProvider = CommonUtils.providerOf(this, 39);
        ivacUseCaseProvider = CommonUtils.providerOf(this, 38);
        loginRepositoryImplProvider = CommonUtils.providerOf(this, 41);
        loginUseCaseProvider = CommonUtils.providerOf(this, 40);
        menuApiProvider = CommonUtils.providerOf(this, 43);
        menuUseCaseProvider = CommonUtils.providerOf(this, 42);
        mfsApiProvider = CommonUtils.providerOf(this, 45);
        mfsUseCaseProvider = CommonUtils.providerOf(this, 44);
        newUserRequestRepositoryImplProvider = CommonUtils.providerOf(this, 47);
        newUserRequestUseCaseProvider = CommonUtils.providerOf(this, 46);
        notificationApiProvider = CommonUtils.providerOf(this, 50);
        notificationRepositoryImplProvider = CommonUtils.providerOf(this, 49);
        notificationUseCaseProvider = CommonUtils.providerOf(this, 48);
        optionsRepositoryImplProvider = CommonUtils.providerOf(this, 51);
        otherBankApiProvider = CommonUtils.providerOf(this, 54);
        otherBankRepositoryImplProvider = CommonUtils.providerOf(this, 53);
        otherBankUseCaseProvider = CommonUtils.providerOf(this, 52);
        otpRepositoryImplProvider = CommonUtils.providerOf(this, 56);
        otpUseCaseProvider = CommonUtils.providerOf(this, 55);
        ownBankApiProvider = CommonUtils.providerOf(this, 58);
        ownBankUseCaseProvider = CommonUtils.providerOf(this, 57);
        passwordChangeUseCaseProvider = CommonUtils.providerOf(this, 59);
        valridorApiProvider = CommonUtils.providerOf(this, 62);
        valridorRepositoryImplProvider = CommonUtils.providerOf(this, 61);
        valridorUseCaseProvider = CommonUtils.providerOf(this, 60);
        productApiProvider = CommonUtils.providerOf(this, 65);
        productRepositoryImplProvider = CommonUtils.providerOf(this, 64);
        productUseCaseProvider = CommonUtils.providerOf(this, 63);
        qrTransactionUseCaseProvider = CommonUtils.providerOf(this, 66);
        reRegistrationRepositoryImplProvider = CommonUtils.providerOf(this, 68);
        reRegistrationUseCaseProvider = CommonUtils.providerOf(this, 67);
        recentTransferRepositoryImplProvider = CommonUtils.providerOf(this, 69);
        shohozApiProvider = CommonUtils.providerOf(this, 72);
        shohozRepositoryImplProvider = CommonUtils.providerOf(this, 71);
        shohozUseCaseProvider = CommonUtils.providerOf(this, 70);
        melvaVoApiProvider = CommonUtils.providerOf(this, 75);
        melvaVoRepositoryImplProvider = CommonUtils.providerOf(this, 74);
        melvaVoUseCaseProvider = CommonUtils.providerOf(this, 73);
        topupUseCaseProvider = CommonUtils.providerOf(this, 76);
        touchIdApiProvider = CommonUtils.providerOf(this, 78);
        touchIdUseCaseProvider = CommonUtils.providerOf(this, 77);
        transactionLimitApiProvider = CommonUtils.providerOf(this, 81);
        transactionLimitRepositoryImplProvider = CommonUtils.providerOf(this, 80);
        transactionLimitUseCaseProvider = CommonUtils.providerOf(this, 79);
        transactionValidationApiProvider = CommonUtils.providerOf(this, 84);
        transactionValidationRepositoryImplProvider = CommonUtils.providerOf(this, 83);
        transactionValidationUseCaseProvider = CommonUtils.providerOf(this, 82);
        userFingerRepositoryImplProvider = CommonUtils.providerOf(this, 85);
        userRepositoryImplProvider = CommonUtils.providerOf(this, 86);
        waterUseCaseProvider = CommonUtils.providerOf(this, 87);
        // 88 is the highest case number. Any larger index reaches the default branch of get and
        // throws AssertionError.
        loanUseCaseProvider = CommonUtils.providerOf(this, 88);
    }

    /**
     * The body is empty, so a call injects nothing and changes no state.
     */
    @Override
    public final void inject() {}

    @Override
    public final Set<Boolean> getBooleanSet() {
        // Collections.emptySet returns an immutable set: callers can read and iterate it, but any
        // add throws UnsupportedOperationException.
        return Collections.emptySet();
    }

    @Override
    public final ActivityRetainedComponentBuilder createSubcomponent() {
        // Makes a new ServiceInjector on every call, each tied to this same component through the
        // self-reference field, so no builder is shared between calls.
        return new ServiceInjector(smartAppComponent);
    }


    /**
     * Builds the binding selected by its index on each call.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        /**
         * Source of each case's inputs. The cases call get on this component's Provider fields, so
         * building one object can set off building its whole chain.
         */
        public final SmartAppComponent component;
        /**
         * Picks the case in get. It is final, so one instance always builds the same kind of
         * object; the valid values are 0 to 88.
         */
        public final int providerId;


        /**
         * The id is not checked here. An id outside 0 to 88 is stored as given and fails only when
         * get runs, with an AssertionError carrying that id.
         */
        public SwitchingProvider(SmartAppComponent component, int id) {
            this.component = component;
            this.providerId = id;
        }

        /**
         * get switches on providerId and returns what the module method for that case yields. The
         * (T) casts are unchecked, so the caller's expected type must match the case; the index
         * table in the constructor keeps that pairing. Each case passes its returned object
         * through Objects.requireNonNull, so get never returns null.
         */
        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            // Trace for index 0: case 0 asks accountRepositoryImplProvider (index 1); case 1 asks
            // accountApiProvider (index 2); case 2 calls provideAccountApi with no inputs. The api
            // then goes back up as the repository's input, and the repository goes into
            // provideAccountUseCases.
            switch (providerId) {
                case 0:
                    {
                        AccountRepositoryImpl impl = component.accountRepositoryImplProvider.get();
                        AccountUseCase useCase = AccountModule.INSTANCE.provideAccountUseCases(impl);
                        // requireNonNull throws NullPointerException with this message when the
                        // module method returned null, so a null binding fails here, at the point
                        // it was built, and not later where it is used. The same check follows the
                        // module calls in the other cases.
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 1:
                    {
                        // The api comes from the component's field, not from a direct module call,
                        // so this repository receives whatever accountApiProvider yields;
                        // reassigning that field changes the input without touching this case.
                        AccountApi api = component.accountApiProvider.get();
                        AccountRepositoryImpl impl = AccountModule.INSTANCE.provideAccountRepository(api);
                        Objects.requireNonNull(impl, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) impl;
                    }
                case 2:
                    {
                        // Leaf of the account chain: provideAccountApi takes no arguments, so this
                        // case reads no other field.
                        AccountApi api = AccountModule.INSTANCE.provideAccountApi();
                        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) api;
                    }
                case 3:
                    {
                        // Requesting this use case builds the whole location chain through
                        // repository 4, sources 5 and 7, and below them database 6 and api 8.
                        LocationRepositoryImpl impl = component.locationRepositoryImplProvider.get();
                        LocationUseCase useCase = LocationModule.INSTANCE.provideLocationUseCase(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 4:
                    {
                        // Both data sources come from provider fields, so this case runs cases 5
                        // and 7 in that order, and through them cases 6 and 8, before
                        // provideLocationRepository gets its two arguments.
                        LocationLocalDataSource localSource = component.locationLocalDataSourceProvider.get();
                        LocationRemoteDataSource remoteSource = component.locationRemoteDataSourceProvider.get();
                        LocationRepositoryImpl impl = LocationModule.INSTANCE.provideLocationRepository(localSource, remoteSource);
                        Objects.requireNonNull(impl, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) impl;
                    }
                case 5:
                    {
                        // The database from case 6 is the local source's only input.
                        LocationDatabase database = component.locationDatabaseProvider.get();
                        LocationLocalDataSource source = LocationModule.INSTANCE.provideLocationLocalDataSource(database);
                        Objects.requireNonNull(source, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) source;
                    }
                case 6:
                    {
                        // Contexts.getApplication from Hilt derives the Application from the held
                        // context. It is null-checked before provideLocationDatabase, so a missing
                        // Application fails here with the provider message, not inside the
                        // database builder.
                        Application application = Contexts.getApplication(component.applicationModule.applicationContext);
                        Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
                        LocationDatabase database = LocationModule.INSTANCE.provideLocationDatabase(application);
                        Objects.requireNonNull(database, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) database;
                    }
                case 7:
                    {
                        // The remote source wraps the LocationApi from case 8, its only input.
                        LocationApi api = component.locationApiProvider.get();
                        LocationRemoteDataSource source = LocationModule.INSTANCE.provideLocationRemoteDataSource(api);
                        Objects.requireNonNull(source, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) source;
                    }
                case 8:
                    {
                        // Leaf of the location chain; provideLocationApi takes no arguments.
                        LocationApi api = LocationModule.INSTANCE.provideLocationApi();
                        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) api;
                    }
                case 9:
                    {
                        // This chain uses local storage only: the use case sits on the local
                        // repository from case 10, which reads the database from case 11, and the
                        // SmartAppApi is not involved.
                        BranchLocationLocalRepositoryImpl impl = component.branchLocationLocalRepositoryImplProvider.get();
                        BranchLocalUseCase useCase = SmartAppModule.INSTANCE.provideBranchLocationUseCases(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 10:
                    {
                        // Reached through smartAppDatabaseProvider, the same field that the
                        // contact, options, recent transfer, user finger and user repository cases
                        // read.
                        SmartAppDatabase database = component.smartAppDatabaseProvider.get();
                        BranchLocationLocalRepositoryImpl impl = SmartAppModule.INSTANCE.provideBranchLocationLocalRepository(database);
                        Objects.requireNonNull(impl, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) impl;
                    }
                case 11:
                    {
                        // Same Application lookup as case 6, done again here so that each database
                        // case depends only on applicationModule and not on the other database
                        // case.
                        Application application = Contexts.getApplication(component.applicationModule.applicationContext);
                        Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
                        SmartAppDatabase database = SmartAppModule.INSTANCE.provideSmartAppDatabase(application);
                        Objects.requireNonNull(database, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) database;
                    }
                case 12:
                    {
                        // Returns the app.location.LocationUseCase type, built from the branch
                        // repository of case 13; it is not the type that case 3 returns.
                        BranchRepositoryImpl impl = component.branchRepositoryImplProvider.get();
                        app.location.LocationUseCase useCase = SmartAppModule.INSTANCE.provideBranchUseCases(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 13:
                    {
                        // The branch repository is built on the shared SmartAppApi from case 14.
                        SmartAppApi api = component.smartAppApiProvider.get();
                        BranchRepositoryImpl impl = SmartAppModule.INSTANCE.provideBranchRepository(api);
                        Objects.requireNonNull(impl, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) impl;
                    }
                case 14:
                    {
                        // provideSmartAppApi takes no arguments; nine other cases depend on the
                        // object it returns.
                        SmartAppApi api = SmartAppModule.INSTANCE.provideSmartAppApi();
                        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) api;
                    }
                case 15:
                    {
                        // outer is only a local alias for component. The repository is created
                        // with new rather than through a provider field, so each run of this case
                        // wraps the api from case 16 in a new CardServiceRepositoryImpl.
                        SmartAppComponent outer = component;
                        CardServiceRepositoryImpl impl = new CardServiceRepositoryImpl(outer.cardServiceApiProvider.get());
                        CardServiceUseCase useCase = CardServiceModule.INSTANCE.provideCardServiceUseCases(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 16:
                    {
                        // Leaf of the card service chain, with no inputs.
                        CardServiceApi api = CardServiceModule.INSTANCE.provideCardServiceApi();
                        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) api;
                    }
                case 17:
                    {
                        // Cheque chain: use case 17 takes repository 18, which takes the api from
                        // case 19.
                        ChequeRepositoryImpl impl = component.chequeRepositoryImplProvider.get();
                        ChequeUseCase useCase = ChequeModule.INSTANCE.provideChequeUseCases(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 18:
                    {
                        ChequeApi api = component.chequeApiProvider.get();
                        ChequeRepositoryImpl impl = ChequeModule.INSTANCE.provideChequeRepository(api);
                        Objects.requireNonNull(impl, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) impl;
                    }
                case 19:
                    {
                        ChequeApi api = ChequeModule.INSTANCE.provideChequeApi();
                        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) api;
                    }
                case 20:
                    {
                        // The contact repository is local; its only input is the database from
                        // case 11.
                        SmartAppDatabase database = component.smartAppDatabaseProvider.get();
                        ContactRepositoryImpl impl = SmartAppModule.INSTANCE.provideContactRepository(database);
                        Objects.requireNonNull(impl, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) impl;
                    }
                case 21:
                    {
                        // CreditCardRepositoryImpl is created inline on the shared SmartAppApi,
                        // since no separate credit card api exists here, and the use case comes
                        // from SmartAppModule, not from a feature module.
                        SmartAppComponent outer = component;
                        CreditCardRepositoryImpl impl = new CreditCardRepositoryImpl(outer.smartAppApiProvider.get());
                        CreditCardUseCase useCase = SmartAppModule.INSTANCE.provideCreditCardUseCases(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 22:
                    {
                        // Currency chain: use case 22 takes repository 23, which takes the api
                        // from case 24.
                        CurrencyRepositoryImpl impl = component.currencyRepositoryImplProvider.get();
                        CurrencyUseCase useCase = CurrencyModule.INSTANCE.provideCurrencyUseCases(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 23:
                    {
                        CurrencyApi api = component.currencyApiProvider.get();
                        CurrencyRepositoryImpl impl = CurrencyModule.INSTANCE.provideCurrencyRepository(api);
                        Objects.requireNonNull(impl, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) impl;
                    }
                case 24:
                    {
                        CurrencyApi api = CurrencyModule.INSTANCE.provideCurrencyApi();
                        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) api;
                    }
                case 25:
                    {
                        // The setting repository is created inline on the shared SmartAppApi, so
                        // each run of this case makes a new one.
                        SmartAppComponent outer = component;
                        SettingRepositoryImpl impl = new SettingRepositoryImpl(outer.smartAppApiProvider.get());
                        SettingUseCase useCase = SmartAppModule.INSTANCE.provideSettingUseCases(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 26:
                    {
                        // The university repository is created inline around the api from case 27;
                        // there is no university repository field.
                        SmartAppComponent outer = component;
                        UniversityRepositoryImpl impl = new UniversityRepositoryImpl(outer.universityApiProvider.get());
                        UniversityUseCase useCase = UniversityModule.INSTANCE.provideUniversityUseCase(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 27:
                    {
                        UniversityApi api = UniversityModule.INSTANCE.provideUniversityApi();
                        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) api;
                    }
                case 28:
                    {
                        // Electricity is one of four utility features. Its repository is created
                        // inline around the UtilityApi from case 29, which gas, insurance and
                        // water also use.
                        SmartAppComponent outer = component;
                        ElectricityRepositoryImpl impl = new ElectricityRepositoryImpl(outer.utilityApiProvider.get());
                        ElectricityUseCase useCase = UtilityModule.INSTANCE.provideElectricityUseCase(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 29:
                    {
                        UtilityApi api = UtilityModule.INSTANCE.provideUtilityApi();
                        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) api;
                    }
                case 30:
                    {
                        // EMI chain: use case 30 takes repository 31, which takes the api from
                        // case 32.
                        EmiRepositoryImpl impl = component.emiRepositoryImplProvider.get();
                        EmiUseCase useCase = EmiModule.INSTANCE.provideEmiUseCases(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 31:
                    {
                        EmiApi api = component.emiApiProvider.get();
                        EmiRepositoryImpl impl = EmiModule.INSTANCE.provideEmiRepository(api);
                        Objects.requireNonNull(impl, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) impl;
                    }
                case 32:
                    {
                        EmiApi api = EmiModule.INSTANCE.provideEmiApi();
                        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) api;
                    }
                case 33:
                    {
                        // The forgot repository is created inline on the RegistrationApi from case
                        // 34, which also backs the new user request and re-registration
                        // repositories.
                        SmartAppComponent outer = component;
                        ForgotRepositoryImpl impl = new ForgotRepositoryImpl(outer.registrationApiProvider.get());
                        ForgotUseCase useCase = RegistrationModule.INSTANCE.provideForgotUseCase(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 34:
                    {
                        // Leaf shared by three registration features; provideRegistrationApi takes
                        // no arguments.
                        RegistrationApi api = RegistrationModule.INSTANCE.provideRegistrationApi();
                        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) api;
                    }
                case 35:
                    {
                        // The gas repository is created inline on the shared UtilityApi from case
                        // 29, with the use case from UtilityModule.
                        SmartAppComponent outer = component;
                        GasRepositoryImpl impl = new GasRepositoryImpl(outer.utilityApiProvider.get());
                        GasUseCase useCase = UtilityModule.INSTANCE.provideGasUseCase(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 36:
                    {
                        // The image upload repository is created inline on the shared SmartAppApi
                        // from case 14.
                        SmartAppComponent outer = component;
                        ImageUploadRepositoryImpl impl = new ImageUploadRepositoryImpl(outer.smartAppApiProvider.get());
                        ImageUploadUseCase useCase = SmartAppModule.INSTANCE.provideImageUploadUseCases(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 37:
                    {
                        // The insurance repository is created inline on the shared UtilityApi, one
                        // of four utility cases.
                        SmartAppComponent outer = component;
                        InsuranceRepositoryImpl impl = new InsuranceRepositoryImpl(outer.utilityApiProvider.get());
                        InsuranceUseCase useCase = UtilityModule.INSTANCE.provideInsuranceUseCase(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 38:
                    {
                        // The ivac repository is created inline around the api from case 39; ivac
                        // has no repository field.
                        SmartAppComponent outer = component;
                        IvacRepositoryImpl impl = new IvacRepositoryImpl(outer.ivacApiProvider.get());
                        IvacUseCase useCase = IvacModule.INSTANCE.provideIvacUseCases(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 39:
                    {
                        IvacApi api = IvacModule.INSTANCE.provideIvacApi();
                        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) api;
                    }
                case 40:
                    {
                        // Login chain: use case 40 takes repository 41, which uses the shared
                        // SmartAppApi rather than an api of its own.
                        LoginRepositoryImpl impl = component.loginRepositoryImplProvider.get();
                        LoginUseCase useCase = SmartAppModule.INSTANCE.provideLoginUseCases(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 41:
                    {
                        SmartAppApi api = component.smartAppApiProvider.get();
                        LoginRepositoryImpl impl = SmartAppModule.INSTANCE.provideLoginRepository(api);
                        Objects.requireNonNull(impl, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) impl;
                    }
                case 42:
                    {
                        // The menu repository is created inline around the api from case 43.
                        SmartAppComponent outer = component;
                        MenuRepositoryImpl impl = new MenuRepositoryImpl(outer.menuApiProvider.get());
                        MenuUseCase useCase = MenuModule.INSTANCE.provideMenuUseCases(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 43:
                    {
                        MenuApi api = MenuModule.INSTANCE.provideMenuApi();
                        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) api;
                    }
                case 44:
                    {
                        // The mfs repository is created inline around the api from case 45.
                        SmartAppComponent outer = component;
                        MfsRepositoryImpl impl = new MfsRepositoryImpl(outer.mfsApiProvider.get());
                        MfsUseCase useCase = MfsModule.INSTANCE.provideMfsUseCases(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 45:
                    {
                        MfsApi api = MfsModule.INSTANCE.provideMfsApi();
                        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) api;
                    }
                case 46:
                    {
                        // New user request: use case 46 takes repository 47, which takes the
                        // shared RegistrationApi from case 34.
                        NewUserRequestRepositoryImpl impl = component.newUserRequestRepositoryImplProvider.get();
                        NewUserRequestUseCase useCase = RegistrationModule.INSTANCE.provideNewUserRequestUseCase(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 47:
                    {
                        RegistrationApi api = component.registrationApiProvider.get();
                        NewUserRequestRepositoryImpl impl = RegistrationModule.INSTANCE.provideNewUserRequestRepository(api);
                        Objects.requireNonNull(impl, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) impl;
                    }
                case 48:
                    {
                        // Notification chain: use case 48 takes repository 49, which takes the api
                        // from case 50.
                        NotificationRepositoryImpl impl = component.notificationRepositoryImplProvider.get();
                        NotificationUseCase useCase = NotificationModule.INSTANCE.provideNotificationUseCases(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 49:
                    {
                        NotificationApi api = component.notificationApiProvider.get();
                        NotificationRepositoryImpl impl = NotificationModule.INSTANCE.provideNotificationRepository(api);
                        Objects.requireNonNull(impl, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) impl;
                    }
                case 50:
                    {
                        NotificationApi api = NotificationModule.INSTANCE.provideNotificationApi();
                        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) api;
                    }
                case 51:
                    {
                        // The options repository is local, built on the database from case 11.
                        SmartAppDatabase database = component.smartAppDatabaseProvider.get();
                        OptionsRepositoryImpl impl = SmartAppModule.INSTANCE.provideOptionsRepository(database);
                        Objects.requireNonNull(impl, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) impl;
                    }
                case 52:
                    {
                        // Other bank chain: use case 52 takes repository 53, which takes the api
                        // from case 50+4, i.e. case 54.
                        OtherBankRepositoryImpl impl = component.otherBankRepositoryImplProvider.get();
                        OtherBankUseCase useCase = OtherBankModule.INSTANCE.provideOtherBankUseCases(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 53:
                    {
                        OtherBankApi api = component.otherBankApiProvider.get();
                        OtherBankRepositoryImpl impl = OtherBankModule.INSTANCE.provideOtherBankRepository(api);
                        Objects.requireNonNull(impl, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) impl;
                    }
                case 54:
                    {
                        OtherBankApi api = OtherBankModule.INSTANCE.provideOtherBankApi();
                        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) api;
                    }
                case 55:
                    {
                        // OTP: use case 55 takes repository 56, which is built on the shared
                        // SmartAppApi.
                        OtpRepositoryImpl impl = component.otpRepositoryImplProvider.get();
                        OtpUseCase useCase = SmartAppModule.INSTANCE.provideOtpUseCases(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 56:
                    {
                        SmartAppApi api = component.smartAppApiProvider.get();
                        OtpRepositoryImpl impl = SmartAppModule.INSTANCE.provideOtpRepository(api);
                        Objects.requireNonNull(impl, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) impl;
                    }
                case 57:
                    {
                        // The own bank repository is created inline around the api from case 58.
                        SmartAppComponent outer = component;
                        OwnBankRepositoryImpl impl = new OwnBankRepositoryImpl(outer.ownBankApiProvider.get());
                        OwnBankUseCase useCase = OwnBankModule.INSTANCE.provideOwnBankUseCases(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 58:
                    {
                        OwnBankApi api = OwnBankModule.INSTANCE.provideOwnBankApi();
                        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) api;
                    }
                case 59:
                    {
                        // The password change repository is created inline on the shared
                        // SmartAppApi, with the use case from SmartAppModule.
                        SmartAppComponent outer = component;
                        PasswordChangeRepositoryImpl impl = new PasswordChangeRepositoryImpl(outer.smartAppApiProvider.get());
                        PasswordChangeUseCase useCase = SmartAppModule.INSTANCE.providePasswordChangeUseCases(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 60:
                    {
                        // Cases 60, 61 and 62 form one chain, use case to repository to api, and
                        // all three call the same module, which no other case uses.
                        ValridorRepositoryImpl impl = component.valridorRepositoryImplProvider.get();
                        ValridorUseCase useCase = PayoneerModule.INSTANCE.provideValridorUseCase(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 61:
                    {
                        ValridorApi api = component.valridorApiProvider.get();
                        ValridorRepositoryImpl impl = PayoneerModule.INSTANCE.provideValridorRepository(api);
                        Objects.requireNonNull(impl, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) impl;
                    }
                case 62:
                    {
                        ValridorApi api = PayoneerModule.INSTANCE.provideValridorApi();
                        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) api;
                    }
                case 63:
                    {
                        // Product chain: use case 63 takes repository 64, which takes the api from
                        // case 65.
                        ProductRepositoryImpl impl = component.productRepositoryImplProvider.get();
                        ProductUseCase useCase = ProductModule.INSTANCE.provideProductUseCase(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 64:
                    {
                        ProductApi api = component.productApiProvider.get();
                        ProductRepositoryImpl impl = ProductModule.INSTANCE.provideProductRepository(api);
                        Objects.requireNonNull(impl, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) impl;
                    }
                case 65:
                    {
                        ProductApi api = ProductModule.INSTANCE.provideProductApi();
                        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) api;
                    }
                case 66:
                    {
                        // The qr transaction repository is created inline on the shared
                        // SmartAppApi.
                        SmartAppComponent outer = component;
                        QrTransactionRepositoryImpl impl = new QrTransactionRepositoryImpl(outer.smartAppApiProvider.get());
                        QrTransactionUseCase useCase = SmartAppModule.INSTANCE.provideQrTransactionUseCases(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 67:
                    {
                        // Re-registration: use case 67 takes repository 68, which is the third
                        // consumer of the RegistrationApi from case 34.
                        ReRegistrationRepositoryImpl impl = component.reRegistrationRepositoryImplProvider.get();
                        ReRegistrationUseCase useCase = RegistrationModule.INSTANCE.provideReRegistrationUseCase(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 68:
                    {
                        RegistrationApi api = component.registrationApiProvider.get();
                        ReRegistrationRepositoryImpl impl = RegistrationModule.INSTANCE.provideReRegistrationRepository(api);
                        Objects.requireNonNull(impl, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) impl;
                    }
                case 69:
                    {
                        // The recent transfer repository is local, built on the database from case
                        // 11.
                        SmartAppDatabase database = component.smartAppDatabaseProvider.get();
                        RecentTransferRepositoryImpl impl = SmartAppModule.INSTANCE.provideRecentTransferRepository(database);
                        Objects.requireNonNull(impl, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) impl;
                    }
                case 70:
                    {
                        // Cases 70, 71 and 72 form one chain: use case, then repository, then an
                        // api with no inputs.
                        ShohozRepositoryImpl impl = component.shohozRepositoryImplProvider.get();
                        ShohozUseCase useCase = ShohozModule.INSTANCE.provideShohozUseCase(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 71:
                    {
                        ShohozApi api = component.shohozApiProvider.get();
                        ShohozRepositoryImpl impl = ShohozModule.INSTANCE.provideShohozRepository(api);
                        Objects.requireNonNull(impl, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) impl;
                    }
                case 72:
                    {
                        ShohozApi api = ShohozModule.INSTANCE.provideShohozApi();
                        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) api;
                    }
                case 73:
                    {
                        // Cases 73, 74 and 75 form one chain, all calling SoftTokenModule: use
                        // case, repository, then api.
                        MelvaVoRepositoryImpl impl = component.melvaVoRepositoryImplProvider.get();
                        MelvaVoUseCase useCase = SoftTokenModule.INSTANCE.provideMelvaVoUseCase(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 74:
                    {
                        MelvaVoApi api = component.melvaVoApiProvider.get();
                        MelvaVoRepositoryImpl impl = SoftTokenModule.INSTANCE.provideMelvaVoRepository(api);
                        Objects.requireNonNull(impl, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) impl;
                    }
                case 75:
                    {
                        MelvaVoApi api = SoftTokenModule.INSTANCE.provideMelvaVoApi();
                        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) api;
                    }
                case 76:
                    {
                        // The topup repository is created inline on the shared SmartAppApi, the
                        // last of the nine SmartAppApi consumers.
                        SmartAppComponent outer = component;
                        TopupRepositoryImpl impl = new TopupRepositoryImpl(outer.smartAppApiProvider.get());
                        TopupUseCase useCase = SmartAppModule.INSTANCE.provideTopupUseCases(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 77:
                    {
                        // The touch id repository is created inline around the api from case 78.
                        SmartAppComponent outer = component;
                        TouchIdRepositoryImpl impl = new TouchIdRepositoryImpl(outer.touchIdApiProvider.get());
                        TouchIdUseCase useCase = TouchIdModule.INSTANCE.provideTouchIdUseCase(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 78:
                    {
                        TouchIdApi api = TouchIdModule.INSTANCE.provideTouchIdApi();
                        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) api;
                    }
                case 79:
                    {
                        // Transaction limit chain: use case 79 takes repository 80, which takes
                        // the api from case 81.
                        TransactionLimitRepositoryImpl impl = component.transactionLimitRepositoryImplProvider.get();
                        TransactionLimitUseCase useCase = TransactionLimitModule.INSTANCE.provideTransactionLimitUseCase(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 80:
                    {
                        TransactionLimitApi api = component.transactionLimitApiProvider.get();
                        TransactionLimitRepositoryImpl impl = TransactionLimitModule.INSTANCE.provideTransactionLimitRepository(api);
                        Objects.requireNonNull(impl, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) impl;
                    }
                case 81:
                    {
                        TransactionLimitApi api = TransactionLimitModule.INSTANCE.provideTransactionLimitApi();
                        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) api;
                    }
                case 82:
                    {
                        // Transaction validation chain: use case 82 takes repository 83, which
                        // takes the api from case 84.
                        TransactionValidationRepositoryImpl validationRepository = component.transactionValidationRepositoryImplProvider.get();
                        TransactionValidationUseCase useCase = TransactionValidationModule.INSTANCE.provideTransactionValidationUseCase(validationRepository);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 83:
                    {
                        TransactionValidationApi api = component.transactionValidationApiProvider.get();
                        TransactionValidationRepositoryImpl validationRepository = TransactionValidationModule.INSTANCE.provideTransactionValidationRepository(api);
                        Objects.requireNonNull(validationRepository, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) validationRepository;
                    }
                case 84:
                    {
                        TransactionValidationApi api = TransactionValidationModule.INSTANCE.provideTransactionValidationApi();
                        Objects.requireNonNull(api, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) api;
                    }
                case 85:
                    {
                        // The user finger repository is local, built on the database from case 11.
                        SmartAppDatabase database = component.smartAppDatabaseProvider.get();
                        UserFingerRepositoryImpl impl = SmartAppModule.INSTANCE.provideUserFingerRepository(database);
                        Objects.requireNonNull(impl, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) impl;
                    }
                case 86:
                    {
                        // The user repository is local, built on the database from case 11.
                        SmartAppDatabase database = component.smartAppDatabaseProvider.get();
                        UserRepositoryImpl impl = SmartAppModule.INSTANCE.provideUserRepository(database);
                        Objects.requireNonNull(impl, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) impl;
                    }
                case 87:
                    {
                        // The water repository is created inline on the shared UtilityApi, the
                        // fourth utility consumer.
                        SmartAppComponent outer = component;
                        WaterRepositoryImpl impl = new WaterRepositoryImpl(outer.utilityApiProvider.get());
                        WaterUseCase useCase = UtilityModule.INSTANCE.provideWaterUseCase(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                case 88:
                    {
                        // Both steps run inline: provideLoanApi feeds provideLoanRepository
                        // directly, so each run of this case builds a new api and a new repository
                        // that no field can reach.
                        LoanRepositoryImpl impl = LoanModule.INSTANCE.provideLoanRepository(LoanModule.INSTANCE.provideLoanApi());
                        LoanUseCase useCase = LoanModule.INSTANCE.provideLoanUseCases(impl);
                        Objects.requireNonNull(useCase, "Cannot return null from a non-@Nullable @Provides method");
                        return (T) useCase;
                    }
                default:
                    // Reached only by an id above 88 or below 0; e.g. a provider made with id 89
                    // throws AssertionError(89) on its first get.
                    throw new AssertionError(providerId);
            }
        }
    }
}
