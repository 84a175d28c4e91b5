/*
 * Builds the transaction-validation stack in three steps: TransactionValidationApi from
 * RetrofitBuilder, a repository over it, and a TransactionValidationUseCase. Unlike the other
 * modules' bundles, this use case takes the repository directly rather than through wrapper
 * operations.
 */
package modules;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.TransactionValidationApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.TransactionValidationRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import app.di2.RetrofitBuilder;

import transactionvalidation.TransactionValidationUseCase;

import javax.inject.Singleton;

/**
 * Holds the service on/off check providers as one shared object; the private constructor leaves
 * INSTANCE as the only instance.
 */
public final class TransactionValidationModule {

    public static final TransactionValidationModule INSTANCE = new TransactionValidationModule();

    private TransactionValidationModule() {}

    @Singleton
    public TransactionValidationApi provideTransactionValidationApi() {
        // The cast narrows createApi's result to TransactionValidationApi. The text argument is
        // passed as is and plays no part in the cast.
        return (TransactionValidationApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, TransactionValidationApi.class,
            "RetrofitBuilder\n        \u2026ionValidationApi::class.java)");
    }

    @Singleton
    public TransactionValidationRepositoryImpl provideTransactionValidationRepository(TransactionValidationApi api) {
        return new TransactionValidationRepositoryImpl(api);
    }

    @Singleton
    public TransactionValidationUseCase provideTransactionValidationUseCase(TransactionValidationRepositoryImpl repository) {
        return new TransactionValidationUseCase(repository);
    }

}
