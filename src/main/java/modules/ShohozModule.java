/*
 * Builds the ticket-partner stack: ShohozApi, a ShohozRepositoryImpl over it, and a ShohozUseCase
 * of three operations built on that one repository.
 */
package modules;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.ShohozApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.ShohozRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import app.di2.RetrofitBuilder;
import app.domain.shohoz.ShohozPayment;
import app.domain.shohoz.ShohozTicketInfo;
import app.domain.shohoz.ShohozTokenGenerate;
import shohoz.ShohozUseCase;

import javax.inject.Singleton;

/**
 * Provides the ticket-partner API, its repository and the use-case bundle through the single
 * INSTANCE.
 */
public final class ShohozModule {

    public static final ShohozModule INSTANCE = new ShohozModule();

    private ShohozModule() {}

    @Singleton
    public ShohozApi provideShohozApi() {
        return (ShohozApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, ShohozApi.class,
            "RetrofitBuilder.create(ShohozApi::class.java)");
    }

    @Singleton
    public ShohozRepositoryImpl provideShohozRepository(ShohozApi api) {
        return new ShohozRepositoryImpl(api);
    }

    @Singleton
    public ShohozUseCase provideShohozUseCase(ShohozRepositoryImpl repository) {
        // Arguments go in the order token generation, ticket info, payment, which is the
        // constructor's positional order. All three wrap the same repository instance passed in.
        return new ShohozUseCase(
            new ShohozTokenGenerate(repository),
            new ShohozTicketInfo(repository),
            new ShohozPayment(repository)
        );
    }

}
