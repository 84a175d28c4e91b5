/*
 * Wires the cheque feature in a chain: a ChequeApi from the shared RetrofitBuilder feeds a
 * ChequeRepositoryImpl, which in turn feeds a ChequeUseCase bundle. Dependencies travel only as
 * method arguments, so the API must be provided before the repository and the repository before
 * the bundle. The module keeps no state besides its INSTANCE.
 */
package app.di2;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.ChequeApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.ChequeRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import app.cheque.usecase.ChequeUseCase;
import app.cheque.usecase.ChequeSourceAccountUseCase;
import app.cheque.usecase.ChequeBookRequestUseCase;
import app.cheque.usecase.ChequeLeafsUseCase;
import app.cheque.usecase.ChequeSourceAccountListUseCase;
import app.cheque.usecase.ChequeStatusSearchUseCase;
import app.cheque.usecase.StopChequeExe;
import app.cheque.usecase.ChequeInqueryTypesUseCase;
import app.cheque.usecase.PositivePayRequestUseCase;
import app.cheque.usecase.ChequeStatusSearchList;
import app.cheque.usecase.ChequeLeafsListUseCase;
import app.cheque.usecase.ChequeLeaveReasonUseCase;

import javax.inject.Singleton;

public final class ChequeModule {

    /**
     * Single shared module object; the private constructor keeps code outside the class from
     * creating another.
     */
    public static final ChequeModule INSTANCE = new ChequeModule();

    private ChequeModule() {}

    @Singleton
    public ChequeApi provideChequeApi() {
        // Casting the createApi result to ChequeApi makes a mismatched type fail when the API is
        // provided rather than at first use.
        return (ChequeApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, ChequeApi.class,
            "RetrofitBuilder\n        \u2026te(ChequeApi::class.java)");
    }

    @Singleton
    public ChequeRepositoryImpl provideChequeRepository(ChequeApi api) {
        // Under the @Singleton scope an injector reuses this one repository, and with it one
        // ChequeApi, for every cheque use case.
        return new ChequeRepositoryImpl(api);
    }

    /**
     * Eleven cheque use cases share one repository. The argument order must follow the ChequeUseCase constructor.
     */
    @Singleton
    public ChequeUseCase provideChequeUseCases(ChequeRepositoryImpl useCase) {
        // Each call creates new use case objects; only the repository argument is shared between
        // them.
        return new ChequeUseCase(
            new ChequeSourceAccountUseCase(useCase),
            new ChequeBookRequestUseCase(useCase),
            new ChequeSourceAccountListUseCase(useCase),
            new ChequeLeafsUseCase(useCase),
            new ChequeStatusSearchUseCase(useCase),
            new StopChequeExe(useCase),
            new ChequeInqueryTypesUseCase(useCase),
            new PositivePayRequestUseCase(useCase),
            new ChequeStatusSearchList(useCase),
            new ChequeLeafsListUseCase(useCase),
            new ChequeLeaveReasonUseCase(useCase)
        );
    }

}
