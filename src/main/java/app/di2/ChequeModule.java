package app.di2;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.ChequeApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.ChequeRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import app.cheque.usecase.ChequeUseCase;
import app.cheque.usecase.ChequeSourceAccountUseCase;
import cheque.ChequeBookRequestUseCase;
import app.cheque.usecase.ChequeLeafsUseCase;
import cheque.ChequeBookListUseCase;
import cheque.ChequeStatusUseCase;
import app.cheque.usecase.StopChequeExe;
import cheque.ChequeSearchUseCase;
import cheque.ChequeReturnUseCase;
import app.cheque.usecase.ChequeStatusSearchList;
import cheque.ChequeDetailUseCase;
import app.cheque.usecase.ChequeLeaveReasonUseCase;

import javax.inject.Singleton;

/**
 * Provides the cheque API, its repository and the cheque use-case bundle through the single
 * INSTANCE.
 */
public final class ChequeModule {

    public static final ChequeModule INSTANCE = new ChequeModule();

    private ChequeModule() {}

    @Singleton
    public ChequeApi provideChequeApi() {
        return (ChequeApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, ChequeApi.class,
            "RetrofitBuilder\n        \u2026te(ChequeApi::class.java)");
    }

    @Singleton
    public ChequeRepositoryImpl provideChequeRepository(ChequeApi api) {
        return new ChequeRepositoryImpl(api);
    }

    /**
     * Eleven cheque use cases share one repository. They come from two packages, but the argument
     * order must still follow the ChequeUseCase constructor.
     */
    @Singleton
    public ChequeUseCase provideChequeUseCases(ChequeRepositoryImpl useCase) {
        return new ChequeUseCase(
            new ChequeSourceAccountUseCase(useCase),
            new ChequeBookRequestUseCase(useCase),
            new ChequeBookListUseCase(useCase),
            new ChequeLeafsUseCase(useCase),
            new ChequeStatusUseCase(useCase),
            new StopChequeExe(useCase),
            new ChequeSearchUseCase(useCase),
            new ChequeReturnUseCase(useCase),
            new ChequeStatusSearchList(useCase),
            new ChequeDetailUseCase(useCase),
            new ChequeLeaveReasonUseCase(useCase)
        );
    }

}
