/*
 * Provides the university-fee API and a UniversityUseCase of two operations, bill info then bill
 * payment, in the constructor's positional order. The use-case provider receives a
 * UniversityRepositoryImpl as a parameter and builds both operations on that one instance, so the
 * info lookup and the payment share a repository.
 */
package modules;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.UniversityApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.UniversityRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import app.di2.RetrofitBuilder;
import app.university.billing.UniversityBillInfoUseCase;
import app.university.billing.UniversityBillPaymentUseCase;
import app.university.billing.UniversityUseCase;

import javax.inject.Singleton;

/**
 * Provides the university-fee API and its use-case bundle through the single INSTANCE.
 */
public final class UniversityModule {

    public static final UniversityModule INSTANCE = new UniversityModule();

    private UniversityModule() {}

    @Singleton
    public UniversityApi provideUniversityApi() {
        return (UniversityApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, UniversityApi.class,
            "RetrofitBuilder.create(UniversityApi::class.java)");
    }

    @Singleton
    public UniversityUseCase provideUniversityUseCase(UniversityRepositoryImpl repository) {
        // Each call to this provider builds a new pair of operations.
        return new UniversityUseCase(
            new UniversityBillInfoUseCase(repository),
            new UniversityBillPaymentUseCase(repository)
        );
    }

}
