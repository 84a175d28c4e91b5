/*
 * Provides an OwnBankApi from the shared RetrofitBuilder and an OwnBankUseCase bundle of eleven
 * use cases covering fund transfer, standing instructions and beneficiaries, all over one
 * OwnBankRepositoryImpl. The repository is not built in this class; it arrives as a parameter, so
 * it must be available before the bundle is requested.
 */
package app.di2;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.OwnBankApi;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import ownbank.OwnBankUseCase;
import domain.fundtransfer.own.FundTransferExecute;
import ownbank.OwnBankAccountUseCase;
import domain.fundtransfer.own.StandingInstructionExecute;
import ownbank.OwnBankBeneficiaryUseCase;
import domain.fundtransfer.own.StandingInstructionRequestInfo;
import ownbank.StandingInstructionListUseCase;
import domain.fundtransfer.own.ViewBeneficiaryAll;
import domain.fundtransfer.own.ViewBeneficiaryList;
import ownbank.StandingInstructionCancelUseCase;
import domain.fundtransfer.own.InstructionFrequencyList;
import domain.fundtransfer.own.InstructionsViewList;

import javax.inject.Singleton;

public final class OwnBankModule {

    /**
     * Single shared module object; the private constructor keeps code outside the class from
     * creating another.
     */
    public static final OwnBankModule INSTANCE = new OwnBankModule();

    private OwnBankModule() {}

    @Singleton
    public OwnBankApi provideOwnBankApi() {
        // The cast to OwnBankApi turns a wrong return type from createApi into an immediate
        // ClassCastException.
        return (OwnBankApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, OwnBankApi.class,
            "RetrofitBuilder\n        \u2026e(OwnBankApi::class.java)");
    }

    @Singleton
    public OwnBankUseCase provideOwnBankUseCases(norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.OwnBankRepositoryImpl useCase) {
        // Each call creates eleven new use case objects that share the one repository argument, so
        // state kept in the repository is seen by all of them. The arguments are positional, so
        // their order must follow OwnBankUseCase's constructor.
        return new OwnBankUseCase(
            new FundTransferExecute(useCase),
            new StandingInstructionExecute(useCase),
            new OwnBankAccountUseCase(useCase),
            new StandingInstructionListUseCase(useCase),
            new ViewBeneficiaryAll(useCase),
            new ViewBeneficiaryList(useCase),
            new StandingInstructionCancelUseCase(useCase),
            new InstructionFrequencyList(useCase),
            new OwnBankBeneficiaryUseCase(useCase),
            new StandingInstructionRequestInfo(useCase),
            new InstructionsViewList(useCase)
        );
    }

}
