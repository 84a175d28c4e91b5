/*
 * Builds the loan stack as a chain: provideLoanApi makes the API interface, provideLoanRepository
 * wraps it, and provideLoanUseCases puts three use cases over that one repository. Each method
 * creates a new object on every call, so the objects are shared only when the caller passes the
 * same instance along.
 */
package app.di2;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.LoanApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.LoanRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import app.loan.usecase.LoanAccountClosingUseCase;
import app.loan.usecase.LoanDisburseUseCase;
import app.loan.usecase.LoanListUseCase;
import app.loan.usecase.LoanUseCase;

import javax.inject.Singleton;

public final class LoanModule {

    /**
     * The only instance, since the constructor is private.
     */
    public static final LoanModule INSTANCE = new LoanModule();

    private LoanModule() {}

    @Singleton
    public LoanApi provideLoanApi() {
        // Creates LoanApi through CardScreenUtils.createApi on the shared RetrofitBuilder, so the
        // API follows that builder's base URL.
        return (LoanApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, LoanApi.class,
            "RetrofitBuilder\n        \u2026reate(LoanApi::class.java)");
    }

    @Singleton
    public LoanRepositoryImpl provideLoanRepository(LoanApi api) {
        return new LoanRepositoryImpl(api);
    }

    /**
     * The bundle holds the list, early-settlement and disbursement use cases, all on one repository.
     */
    @Singleton
    public LoanUseCase provideLoanUseCases(LoanRepositoryImpl loanRepositoryImpl) {
        return new LoanUseCase(
            new LoanListUseCase(loanRepositoryImpl),
            new LoanAccountClosingUseCase(loanRepositoryImpl),
            new LoanDisburseUseCase(loanRepositoryImpl)
        );
    }

}
