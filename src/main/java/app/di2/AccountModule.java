/*
 * Builds the account feature's objects in three steps: an AccountApi created through the shared
 * RetrofitBuilder, an AccountRepositoryImpl wrapping that API, and an AccountUseCase bundle of
 * twenty-one use cases that all receive the same repository. Each step takes the previous one's
 * result as a parameter, so the API must exist before the repository and the repository before the
 * bundle. The module holds no state besides its INSTANCE field.
 */
package app.di2;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.api.AccountApi;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.repository.AccountRepositoryImpl;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen.CardScreenUtils;

import account.AccountUseCase;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.use_case.account.AccountBalanceCasa;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.use_case.account.AccountCasaList;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.use_case.account.AccountInfo;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.use_case.account.AccountStatement;
import app.domain.account.AccountStatementList;
import app.domain.account.AccountStatementReport;
import app.domain.account.DuplicateCheck;
import app.domain.account.ForeignExchangeRate;
import app.domain.account.PrimaryAccountSet;
import app.domain.account.QrCashWithdrawExe;
import app.domain.account.QrCashWithdrawalValidation;
import app.domain.account.SourceAcAdd;
import app.domain.account.SourceAcForStatement;
import app.domain.account.SourceAcForStatementList;
import app.domain.account.SourceAcVerify;
import app.domain.account.SourceAccount;
import app.domain.account.SourceAccountBalanceUseCase;
import app.domain.account.SourceAccountListUseCase;
import app.domain.account.TransferHistoryUseCase;
import app.domain.account.TransferHistoryListUseCase;
import app.domain.account.TransferLimitCheck;

import javax.inject.Singleton;

public final class AccountModule {

    /**
     * The one shared module object; with the private constructor, code outside the class cannot
     * create another.
     */
    public static final AccountModule INSTANCE = new AccountModule();

    private AccountModule() {}

    @Singleton
    public AccountApi provideAccountApi() {
        // Casting createApi's result to AccountApi makes a result of any other type fail here with
        // ClassCastException, not later at a call site.
        return (AccountApi) CardScreenUtils.createApi(RetrofitBuilder.INSTANCE, AccountApi.class,
            "RetrofitBuilder\n        \u2026e(AccountApi::class.java)");
    }

    @Singleton
    public AccountRepositoryImpl provideAccountRepository(AccountApi api) {
        // The repository's only dependency is the API passed in, so every account call made
        // through the repository reaches the network through that one API object.
        return new AccountRepositoryImpl(api);
    }

    @Singleton
    public AccountUseCase provideAccountUseCases(AccountRepositoryImpl useCase) {
        // Each call builds new use case objects, but all of them hold the same repository argument
        // and share whatever state it keeps. Arguments are positional, so this order must match
        // the parameter order of AccountUseCase's constructor.
        return new AccountUseCase(
            new SourceAccount(useCase),
            new SourceAccountBalanceUseCase(useCase),
            new PrimaryAccountSet(useCase),
            new SourceAcVerify(useCase),
            new SourceAcAdd(useCase),
            new AccountBalanceCasa(useCase),
            new SourceAcForStatement(useCase),
            new AccountStatement(useCase),
            new AccountStatementReport(useCase),
            new AccountInfo(useCase),
            new ForeignExchangeRate(useCase),
            new SourceAccountListUseCase(useCase),
            new SourceAcForStatementList(useCase),
            new AccountStatementList(useCase),
            new AccountCasaList(useCase),
            new TransferLimitCheck(useCase),
            new DuplicateCheck(useCase),
            new TransferHistoryUseCase(useCase),
            new TransferHistoryListUseCase(useCase),
            new QrCashWithdrawalValidation(useCase),
            new QrCashWithdrawExe(useCase)
        );
    }

}
