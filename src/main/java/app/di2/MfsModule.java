/*
 * Provides an MfsApi from the shared RetrofitBuilder and an MfsUseCase bundle of nine use cases
 * that all share one MfsRepositoryImpl. The repository is not built in this class; it comes in as
 * a parameter, so it must be available before the bundle is created.
 */
package app.di2;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.MfsApi;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import mfs.MfsUseCase;
import app.mfs.usecase.TorvaLinBeneficiary;
import app.mfs.usecase.ViewBeneficiaryUseCase;
import mfs.MfsBalanceUseCase;
import mfs.MfsCashInUseCase;
import app.mfs.usecase.MfsTransferExe;
import app.mfs.usecase.MfsTransferHistory;
import mfs.MfsRegisterUseCase;
import app.mfs.usecase.ViewBeneficiaryListUseCase;
import app.mfs.usecase.MfsTransHistoryList;

import javax.inject.Singleton;

public final class MfsModule {

    public static final MfsModule INSTANCE = new MfsModule();

    private MfsModule() {}

    @Singleton
    public MfsApi provideMfsApi() {
        // The cast to MfsApi turns a wrong createApi result into an immediate ClassCastException.
        return (MfsApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, MfsApi.class,
            "RetrofitBuilder\n        \u2026reate(MfsApi::class.java)");
    }

    @Singleton
    public MfsUseCase provideMfsUseCases(norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.MfsRepositoryImpl useCase) {
        // Nine use cases, TorvaLinBeneficiary first, all receive the same repository object.
        // Arguments are positional, so this order must follow the MfsUseCase constructor.
        return new MfsUseCase(
            new TorvaLinBeneficiary(useCase),
            new ViewBeneficiaryUseCase(useCase),
            new MfsBalanceUseCase(useCase),
            new MfsCashInUseCase(useCase),
            new MfsTransferExe(useCase),
            new MfsTransferHistory(useCase),
            new MfsRegisterUseCase(useCase),
            new ViewBeneficiaryListUseCase(useCase),
            new MfsTransHistoryList(useCase)
        );
    }

}
