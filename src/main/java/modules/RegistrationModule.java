/*
 * Builds registration-related use cases on one RegistrationApi. The new-user request and
 * re-registration flows each get their own repository over the API passed in, and each repository
 * feeds a use case of its own. The forgot use case instead receives a ForgotRepositoryImpl as a
 * parameter and wraps it in a single ForgotPassVerifier.
 */
package modules;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.RegistrationApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.ForgotRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.NewUserRequestRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.ReRegistrationRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import app.di2.RetrofitBuilder;
import forgot.ForgotUseCase;
import forgot.password.ForgotPassVerifier;
import registration.NewUserRequestUseCase;
import registration.ReRegistrationUseCase;

import javax.inject.Singleton;

/**
 * Provides RegistrationApi and, on it, the forgot, new-user request and re-registration
 * repositories and use cases through the single INSTANCE.
 */
public final class RegistrationModule {

    public static final RegistrationModule INSTANCE = new RegistrationModule();

    private RegistrationModule() {}

    @Singleton
    public RegistrationApi provideRegistrationApi() {
        return (RegistrationApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, RegistrationApi.class,
            "RetrofitBuilder.create(RegistrationApi::class.java)");
    }

    @Singleton
    public ForgotUseCase provideForgotUseCase(ForgotRepositoryImpl repository) {
        return new ForgotUseCase(
            new ForgotPassVerifier(repository)
        );
    }

    @Singleton
    public NewUserRequestRepositoryImpl provideNewUserRequestRepository(RegistrationApi api) {
        // The new-user request and re-registration repositories are separate objects. When both
        // are given the same RegistrationApi, they use that one API object but hold no state in
        // common here.
        return new NewUserRequestRepositoryImpl(api);
    }

    @Singleton
    public NewUserRequestUseCase provideNewUserRequestUseCase(NewUserRequestRepositoryImpl repository) {
        return new NewUserRequestUseCase(repository);
    }

    @Singleton
    public ReRegistrationRepositoryImpl provideReRegistrationRepository(RegistrationApi api) {
        return new ReRegistrationRepositoryImpl(api);
    }

    @Singleton
    public ReRegistrationUseCase provideReRegistrationUseCase(ReRegistrationRepositoryImpl repository) {
        // This use case takes the repository itself, unlike the forgot use case, which takes it
        // through a ForgotPassVerifier.
        return new ReRegistrationUseCase(repository);
    }

}
