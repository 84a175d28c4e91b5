/*
 * Assembles the app's shared services from two sources: a Room database stored in a named file and
 * a SmartAppApi created through the shared RetrofitBuilder. The branch-location, options, contact,
 * recent-transfer, user-finger and user repositories are each built from the database's DAO, while
 * the branch, login and OTP repositories are built from the API. The remaining methods group one
 * or more use cases around a single repository each. Every method receives its dependencies as
 * parameters, so the database and the API must exist before any repository, and a repository
 * before the bundle that uses it.
 */
package app.di2;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import norrotra.bankasia.bdinternetbanking.apps.data.local.data_source.SmartAppDatabase;
import norrotra.bankasia.bdinternetbanking.apps.data.local.repository.BranchLocationLocalRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.local.repository.ContactRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.local.repository.OptionsRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.local.repository.RecentTransferRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.local.repository.UserFingerRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.local.repository.UserRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.SmartAppApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.BranchRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.CreditCardRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.ImageUploadRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.LoginRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.OtpRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.PasswordChangeRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.QrTransactionRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.SettingRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.TopupRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import usecase.BranchLocalUseCase;
import domain.local.branchlocation.AddBranchLocationUseCase;
import branchlocation.GetBranchLocationUseCase;
import branchlocation.BranchLocationCountUseCase;
import creditcard.CreditCardUseCase;
import app.creditcard2.CreditCardSrcUseCase;
import app.creditcard2.CreditCardDestination;
import app.creditcard2.CreditCardChargeCalculation;
import app.creditcard2.SubmitCreditCardRegistration;
import app.creditcard2.CreditCardDoExecuteUseCase;
import app.creditcard2.CreditCardSrcListUseCase;
import app.creditcard2.CreditCardStatementListUseCase;
import app.creditcard2.GetCardTypeCheckList;
import app.creditcard2.CreditCardDestinationList;
import imageupload.ImageUploadUseCase;
import imageupload.ImageUploadAction;
import app.location.LocationUseCase;
import app.location.GetLocations;
import domain.login.LoginUseCase;
import domain.login.PasswordLogin;
import domain.login.FingerprintLogin;
import app.password.PasswordChangeUseCase;
import app.password.PasswordChangeAction;
import qrtransaction.QrTransactionUseCase;
import app.domain.qrtransaction.AddCardInfoUseCase;
import app.domain.qrtransaction.ViewCardInfo;
import app.domain.qrtransaction.BanglaQrValidationUseCase;
import app.domain.qrtransaction.NpsbBanglaQrPayment;
import app.domain.qrtransaction.VisaQrPayment;
import app.domain.qrtransaction.MerchantChargeCalculation;
import app.domain.qrtransaction.MmExeCashout;
import app.domain.qrtransaction.OwnBankQrTransfer;
import app.domain.qrtransaction.ViewCardInfoList;
import app.domain.qrtransaction.ViewCardInfoListPayment;
import app.domain.qrtransaction.AddCardExeUseCase;
import app.domain.qrtransaction.QrTransHistory;
import qrtransaction.QrTransHistoryListUseCase;
import app.setting.usecase.SettingUseCase;
import app.setting.usecase.CustomerBasicInfoUseCase;
import app.setting.usecase.LimitInfoUseCase;
import app.setting.usecase.CustomerComplainUseCase;
import app.setting.usecase.UserIdInfoVerifyUseCase;
import app.setting.usecase.CardInfoVerifyUseCase;
import app.setting.usecase.CardPinResetExeUseCase;
import app.setting.usecase.UserIdChangeExeUseCase;
import app.setting.usecase.UserAccessListUseCase;
import topup.TopupUseCase;
import topup.LimitCheck;
import topup.RechargeExecutor;
import otp.OtpUseCase;
import usecase.otp.SendTransOtp;
import usecase.otp.CardOtp;

import javax.inject.Singleton;

public final class SmartAppModule {

    /**
     * The only field; the private constructor further down keeps code outside the class from
     * creating another module object.
     */
    public static final SmartAppModule INSTANCE = new SmartAppModule();

    // Room Database
    @Singleton
    public SmartAppDatabase provideSmartAppDatabase(Application app) {
        RoomDatabase.Builder<SmartAppDatabase> builder;
        SmartAppDatabase db;
        // The Application is passed as the Room context, so the database is tied to the app rather
        // than to any single screen; the string is the database file name.
        builder = Room.databaseBuilder(
            app, SmartAppDatabase.class, "smartappdb.db"
        );
        // When the stored schema version has no migration path to the current one, Room drops and
        // recreates the tables instead of failing, so everything the local repositories below
        // store is lost on such an upgrade.
        builder.fallbackToDestructiveMigration();
        // All builder options must be set before this call; build() returns the configured
        // database.
        db = builder.build();
        return db;
    }

    @Singleton
    public SmartAppApi provideSmartAppApi() {
        // Casting to SmartAppApi makes a mismatched createApi result fail with ClassCastException
        // at provision time.
        return (SmartAppApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, SmartAppApi.class,
            "RetrofitBuilder\n        \u2026(SmartAppApi::class.java)");
    }

    /**
     * Private, so INSTANCE is the only module object; its place after the provide methods has no
     * effect.
     */
    private SmartAppModule() {}

    @Singleton
    public BranchLocationLocalRepositoryImpl provideBranchLocationLocalRepository(SmartAppDatabase db) {
        // Each local repository takes its DAO from the database argument, so under the @Singleton
        // scope all of them read and write the same database file.
        return new BranchLocationLocalRepositoryImpl(db.getSmartAppDao());
    }

    @Singleton
    public BranchRepositoryImpl provideBranchRepository(SmartAppApi api) {
        // The branch repository wraps the remote API, not the local database; location use cases
        // built on it therefore go over the network.
        return new BranchRepositoryImpl(api);
    }

    @Singleton
    public LoginRepositoryImpl provideLoginRepository(SmartAppApi api) {
        // The login repository receives the same API type as the branch and OTP repositories;
        // passing one SmartAppApi object lets them share it.
        return new LoginRepositoryImpl(api);
    }

    @Singleton
    public OptionsRepositoryImpl provideOptionsRepository(SmartAppDatabase db) {
        // The options repository and the other DAO-based repositories below all depend on the same
        // database argument, so it must be provided first.
        return new OptionsRepositoryImpl(db.getSmartAppDao());
    }

    @Singleton
    public OtpRepositoryImpl provideOtpRepository(SmartAppApi api) {
        return new OtpRepositoryImpl(api);
    }

    @Singleton
    public ContactRepositoryImpl provideContactRepository(SmartAppDatabase db) {
        return new ContactRepositoryImpl(db.getSmartAppDao());
    }

    @Singleton
    public RecentTransferRepositoryImpl provideRecentTransferRepository(SmartAppDatabase db) {
        return new RecentTransferRepositoryImpl(db.getSmartAppDao());
    }

    @Singleton
    public UserFingerRepositoryImpl provideUserFingerRepository(SmartAppDatabase db) {
        return new UserFingerRepositoryImpl(db.getSmartAppDao());
    }

    @Singleton
    public UserRepositoryImpl provideUserRepository(SmartAppDatabase db) {
        return new UserRepositoryImpl(db.getSmartAppDao());
    }

    @Singleton
    public BranchLocalUseCase provideBranchLocationUseCases(BranchLocationLocalRepositoryImpl useCase) {
        // Three branch-location use cases share the local repository, so they act on data in the
        // database file rather than on the remote API.
        return new BranchLocalUseCase(
            new AddBranchLocationUseCase(useCase),
            new BranchLocationCountUseCase(useCase),
            new GetBranchLocationUseCase(useCase)
        );
    }

    /**
     * Nine credit card use cases share one repository, in positional order for the constructor.
     * This is creditcard.CreditCardUseCase, a different type from cardservice.CreditCardUseCase,
     * which has the same simple name.
     */
    @Singleton
    public CreditCardUseCase provideCreditCardUseCases(CreditCardRepositoryImpl useCase) {
        return new CreditCardUseCase(
            new CreditCardSrcUseCase(useCase),
            new CreditCardDestination(useCase),
            new CreditCardChargeCalculation(useCase),
            new SubmitCreditCardRegistration(useCase),
            new CreditCardDoExecuteUseCase(useCase),
            new CreditCardSrcListUseCase(useCase),
            new CreditCardStatementListUseCase(useCase),
            new GetCardTypeCheckList(useCase),
            new CreditCardDestinationList(useCase)
        );
    }

    @Singleton
    public ImageUploadUseCase provideImageUploadUseCases(ImageUploadRepositoryImpl useCase) {
        // Single-member bundle holding one ImageUploadAction over the repository argument.
        return new ImageUploadUseCase(
            new ImageUploadAction(useCase)
        );
    }

    @Singleton
    public LocationUseCase provideBranchUseCases(BranchRepositoryImpl useCase) {
        // Despite the method name, this returns a LocationUseCase built on the remote
        // BranchRepositoryImpl, not on the local branch-location repository.
        return new LocationUseCase(
            new GetLocations(useCase)
        );
    }

    @Singleton
    public LoginUseCase provideLoginUseCases(LoginRepositoryImpl loginUseCase) {
        // Both login use cases, password and fingerprint, share one repository; the parameter
        // named loginUseCase is a LoginRepositoryImpl.
        return new LoginUseCase(
            new PasswordLogin(loginUseCase),
            new FingerprintLogin(loginUseCase)
        );
    }

    @Singleton
    public PasswordChangeUseCase providePasswordChangeUseCases(PasswordChangeRepositoryImpl useCase) {
        // Single-member bundle holding one PasswordChangeAction over the repository argument.
        return new PasswordChangeUseCase(
            new PasswordChangeAction(useCase)
        );
    }

    @Singleton
    public QrTransactionUseCase provideQrTransactionUseCases(QrTransactionRepositoryImpl useCase) {
        // Thirteen QR use cases share the one repository argument; they are passed by position, so
        // this order must follow QrTransactionUseCase's constructor.
        return new QrTransactionUseCase(
            new AddCardInfoUseCase(useCase),
            new ViewCardInfo(useCase),
            new BanglaQrValidationUseCase(useCase),
            new NpsbBanglaQrPayment(useCase),
            new VisaQrPayment(useCase),
            new MerchantChargeCalculation(useCase),
            new MmExeCashout(useCase),
            new OwnBankQrTransfer(useCase),
            new ViewCardInfoList(useCase),
            new ViewCardInfoListPayment(useCase),
            new AddCardExeUseCase(useCase),
            new QrTransHistory(useCase),
            new QrTransHistoryListUseCase(useCase)
        );
    }

    @Singleton
    public SettingUseCase provideSettingUseCases(SettingRepositoryImpl useCase) {
        // Eight setting use cases share the one repository argument, in the order SettingUseCase's
        // constructor declares.
        return new SettingUseCase(
            new CustomerBasicInfoUseCase(useCase),
            new LimitInfoUseCase(useCase),
            new CustomerComplainUseCase(useCase),
            new UserIdInfoVerifyUseCase(useCase),
            new CardInfoVerifyUseCase(useCase),
            new CardPinResetExeUseCase(useCase),
            new UserIdChangeExeUseCase(useCase),
            new UserAccessListUseCase(useCase)
        );
    }

    @Singleton
    public TopupUseCase provideTopupUseCases(TopupRepositoryImpl useCase) {
        // The limit check and the recharge executor share one repository, so both see the same
        // state it holds.
        return new TopupUseCase(
            new LimitCheck(useCase),
            new RechargeExecutor(useCase)
        );
    }

    @Singleton
    public OtpUseCase provideOtpUseCases(OtpRepositoryImpl useCase) {
        // Both OTP use cases go through OtpRepositoryImpl, which provideOtpRepository builds over
        // the remote API.
        return new OtpUseCase(
            new SendTransOtp(useCase),
            new CardOtp(useCase)
        );
    }
}
