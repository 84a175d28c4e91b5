/*
 * Builds the transaction-limit stack: TransactionLimitApi, a TransactionLimitRepositoryImpl over
 * it, and a TransactionLimitUseCase holding one TransactionLimit operation. Each provider takes
 * the previous result as its parameter, so the API must exist before the repository and the
 * repository before the use case.
 */
package modules;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.TransactionLimitApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.TransactionLimitRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import app.di2.RetrofitBuilder;
import app.domain.transactionlimit.TransactionLimit;
import app.domain.transactionlimit.TransactionLimitUseCase;

import javax.inject.Singleton;

/**
 * Provides TransactionLimitApi, its repository and the transaction-limit use case through the
 * single INSTANCE.
 */
public final class TransactionLimitModule {

    public static final TransactionLimitModule INSTANCE = new TransactionLimitModule();

    private TransactionLimitModule() {}

    @Singleton
    public TransactionLimitApi provideTransactionLimitApi() {
        return (TransactionLimitApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, TransactionLimitApi.class,
            "RetrofitBuilder.create(TransactionLimitApi::class.java)");
    }

    @Singleton
    public TransactionLimitRepositoryImpl provideTransactionLimitRepository(TransactionLimitApi api) {
        return new TransactionLimitRepositoryImpl(api);
    }

    @Singleton
    public TransactionLimitUseCase provideTransactionLimitUseCase(TransactionLimitRepositoryImpl repository) {
        // TransactionLimit is the only operation and is built over the repository passed in, so
        // the use case reaches the repository only through it.
        return new TransactionLimitUseCase(
            new TransactionLimit(repository)
        );
    }

}
