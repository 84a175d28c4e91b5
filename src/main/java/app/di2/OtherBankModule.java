/*
 * Wires the other-bank feature in a chain: an OtherBankApi from the shared RetrofitBuilder feeds
 * an OtherBankRepositoryImpl, and that repository feeds an OtherBankUseCase bundle of eleven use
 * cases. Dependencies pass only as method arguments, so the API must exist before the repository
 * and the repository before the bundle. The module holds no state besides INSTANCE.
 */
package app.di2;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.OtherBankApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.OtherBankRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import otherbank.OtherBankUseCase;
import app.otherbank.OtherBankAddBeneficiaryUseCase;
import app.otherbank.OtherBankBranchSrcUseCase;
import app.otherbank.OtherBankSrcUseCase;
import app.otherbank.OtherBankSrcListUseCase;
import app.otherbank.OtherBankTransferUseCase;
import otherbank.OtherBankPayeeUseCase;
import otherbank.OtherBankAccountVerifyUseCase;
import otherbank.OtherBankBeneficiaryListUseCase;
import app.otherbank.DestinationAccountListTrans;
import app.otherbank.GetBankAcLength;
import app.otherbank.OtherBanBranchSrcList;

import javax.inject.Singleton;

public final class OtherBankModule {

    /**
     * Single shared module object; the private constructor keeps code outside the class from
     * creating another.
     */
    public static final OtherBankModule INSTANCE = new OtherBankModule();

    private OtherBankModule() {}

    @Singleton
    public OtherBankApi provideOtherBankApi() {
        // Casting to OtherBankApi makes a mismatched createApi result fail when the API is
        // provided.
        return (OtherBankApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, OtherBankApi.class,
            "RetrofitBuilder\n        \u2026OtherBankApi::class.java)");
    }

    @Singleton
    public OtherBankRepositoryImpl provideOtherBankRepository(OtherBankApi api) {
        // The repository wraps the API argument, so every other-bank use case reaches the network
        // through it.
        return new OtherBankRepositoryImpl(api);
    }

    @Singleton
    public OtherBankUseCase provideOtherBankUseCases(OtherBankRepositoryImpl useCase) {
        // Eleven use cases share the one repository argument. They are passed by position, so this
        // order must match OtherBankUseCase's constructor parameters.
        return new OtherBankUseCase(
            new OtherBankAccountVerifyUseCase(useCase),
            new OtherBankTransferUseCase(useCase),
            new OtherBankAddBeneficiaryUseCase(useCase),
            new OtherBankPayeeUseCase(useCase),
            new OtherBankBranchSrcUseCase(useCase),
            new GetBankAcLength(useCase),
            new OtherBankSrcUseCase(useCase),
            new OtherBankBeneficiaryListUseCase(useCase),
            new DestinationAccountListTrans(useCase),
            new OtherBankSrcListUseCase(useCase),
            new OtherBanBranchSrcList(useCase)
        );
    }

}
