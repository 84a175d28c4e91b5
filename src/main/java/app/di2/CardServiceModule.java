/*
 * Supplies a CardServiceApi created through the shared RetrofitBuilder and a CardServiceUseCase
 * bundle of five use cases built around one CardServiceRepositoryImpl. The repository is not built
 * in this class; it arrives as a parameter, so it must be available before the bundle is
 * requested.
 */
package app.di2;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.CardServiceApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.CardServiceRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import app.creditcard.CardInformationUseCase;
import cardservice.CardServiceUseCase;
import app.creditcard.CreditCardStatementNewUseCase;
import app.creditcard.CreditCardStatementSrcUseCase;
import app.creditcard.CreditCardSourceCardList;
import app.creditcard.ViewCardLastStatement;

import javax.inject.Singleton;

public final class CardServiceModule {

    public static final CardServiceModule INSTANCE = new CardServiceModule();

    private CardServiceModule() {}

    @Singleton
    public CardServiceApi provideCardServiceApi() {
        // The cast to CardServiceApi turns a wrong return type from createApi into an immediate
        // ClassCastException.
        return (CardServiceApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, CardServiceApi.class,
            "RetrofitBuilder\n        \u2026rdServiceApi::class.java)");
    }

    /**
     * This is cardservice.CardServiceUseCase. The injector tells it apart from
     * creditcard.CreditCardUseCase by its full type, so both bundles can be provided side by side.
     */
    @Singleton
    public CardServiceUseCase provideCardServiceUseCases(CardServiceRepositoryImpl useCase) {
        // All five use cases receive the same repository object, passed in the order the
        // CardServiceUseCase constructor declares its parameters.
        return new CardServiceUseCase(
            new CreditCardStatementSrcUseCase(useCase),
            new CreditCardSourceCardList(useCase),
            new CardInformationUseCase(useCase),
            new ViewCardLastStatement(useCase),
            new CreditCardStatementNewUseCase(useCase)
        );
    }

}
