/*
 * Provides a CurrencyApi from the shared RetrofitBuilder, a CurrencyRepositoryImpl built on it,
 * and a CurrencyUseCase holding a single Currency use case over that repository. Each step takes
 * the previous step's result as its argument.
 */
package app.di2;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.CurrencyApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.CurrencyRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import currency.usecase.CurrencyUseCase;
import currency.usecase.Currency;

import javax.inject.Singleton;

public final class CurrencyModule {

    public static final CurrencyModule INSTANCE = new CurrencyModule();

    private CurrencyModule() {}

    @Singleton
    public CurrencyApi provideCurrencyApi() {
        return (CurrencyApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, CurrencyApi.class,
            "RetrofitBuilder\n        \u2026(CurrencyApi::class.java)");
    }

    @Singleton
    public norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.CurrencyRepositoryImpl provideCurrencyRepository(
        CurrencyApi api) {
        // The fully qualified name refers to the same class as the imported
        // CurrencyRepositoryImpl, so provideCurrencyUseCases can take this result directly.
        return new norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.CurrencyRepositoryImpl(api);
    }

    @Singleton
    public CurrencyUseCase provideCurrencyUseCases(CurrencyRepositoryImpl currencyRepositoryImpl) {
        // The bundle holds one use case, and that use case reaches the API only through the
        // repository passed in.
        return new CurrencyUseCase(
            new Currency(currencyRepositoryImpl)
        );
    }

}
