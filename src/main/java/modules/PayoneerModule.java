/*
 * Builds the external-wallet stack in a straight line: the ValridorApi from RetrofitBuilder, a
 * ValridorRepositoryImpl over that API, and a ValridorUseCase that holds eight operations.
 */
package modules;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.ValridorApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.ValridorRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import app.di2.RetrofitBuilder;
import app.valridor.GetValridorAccessToken;
import app.valridor.GetValridorBalanceInfo;
import app.valridor.GetValridorCardInfo;
import app.valridor.GetValridorUrlInfo;
import app.valridor.ValridorHistory;
import app.valridor.ValridorHistoryList;
import app.valridor.ValridorPaymentRefresh;
import app.valridor.ValridorTransfer;
import valridor.ValridorUseCase;

import javax.inject.Singleton;

/**
 * Provides the external-wallet API, its repository and the use-case bundle through the single
 * INSTANCE.
 */
public final class PayoneerModule {

    public static final PayoneerModule INSTANCE = new PayoneerModule();

    private PayoneerModule() {}

    @Singleton
    public ValridorApi provideValridorApi() {
        // The cast narrows the result of CardScreenUtils.createApi to ValridorApi, matching the
        // class literal passed in.
        return (ValridorApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, ValridorApi.class,
            "RetrofitBuilder.create(ValridorApi::class.java)");
    }

    @Singleton
    public ValridorRepositoryImpl provideValridorRepository(ValridorApi api) {
        return new ValridorRepositoryImpl(api);
    }

    @Singleton
    public ValridorUseCase provideValridorUseCase(ValridorRepositoryImpl repository) {
        // All eight operations are built over the same repository object passed in, so they all go
        // through one repository and its API. The constructor takes them positionally in this
        // order: URL info, access token, card info, balance info, transfer, history, payment
        // refresh, history list.
        return new ValridorUseCase(
            new GetValridorUrlInfo(repository),
            new GetValridorAccessToken(repository),
            new GetValridorCardInfo(repository),
            new GetValridorBalanceInfo(repository),
            new ValridorTransfer(repository),
            new ValridorHistory(repository),
            new ValridorPaymentRefresh(repository),
            new ValridorHistoryList(repository)
        );
    }

}
