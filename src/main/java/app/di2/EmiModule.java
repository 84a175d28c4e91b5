/*
 * Provides an EmiApi from the shared RetrofitBuilder, an EmiRepositoryImpl built on it, and an
 * EmiUseCase bundle holding one EmiFetchUseCase. Each step takes the previous step's result as its
 * argument, so they must be created in that order.
 */
package app.di2;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.EmiApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.EmiRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import emi.EmiUseCase;
import emi.EmiFetchUseCase;

import javax.inject.Singleton;

public final class EmiModule {

    public static final EmiModule INSTANCE = new EmiModule();

    private EmiModule() {}

    @Singleton
    public EmiApi provideEmiApi() {
        return (EmiApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, EmiApi.class,
            "RetrofitBuilder\n        \u2026reate(EmiApi::class.java)");
    }

    @Singleton
    public norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.EmiRepositoryImpl provideEmiRepository(
        EmiApi api) {
        // Same class as the imported EmiRepositoryImpl, written fully qualified; the bundle method
        // below accepts this result.
        return new norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.EmiRepositoryImpl(api);
    }

    @Singleton
    public EmiUseCase provideEmiUseCases(EmiRepositoryImpl emiRepositoryImpl) {
        // The fetch use case is the bundle's only member and holds the repository argument.
        return new EmiUseCase(
            new EmiFetchUseCase(emiRepositoryImpl)
        );
    }

}
