/*
 * Holds the three loan use cases as one injectable object, so a view model takes a single
 * dependency. The object never changes after construction, because the fields are final and set
 * once in the constructor.
 */
package app.loan.usecase;

import kotlin.jvm.internal.Intrinsics;

/**
 * The loan use cases, built by LoanModule around one LoanRepositoryImpl. Each accessor returns a
 * use case that the view model invokes with the header map and the LoanModel.
 */
public final class LoanUseCase {
    private final LoanListUseCase loanListUseCase;
    private final LoanAccountClosingUseCase accountClosingUseCase;
    private final LoanDisburseUseCase loanDisburseUseCase;

    public LoanUseCase(LoanListUseCase loanListUseCase, LoanAccountClosingUseCase accountClosingUseCase, LoanDisburseUseCase loanDisburseUseCase) {
        // Each check throws at construction when a use case is null, naming the parameter, so
        // broken wiring fails early rather than at first use.
        Intrinsics.checkNotNullParameter(loanListUseCase, "loanListUseCase");
        Intrinsics.checkNotNullParameter(accountClosingUseCase, "accountClosingUseCase");
        Intrinsics.checkNotNullParameter(loanDisburseUseCase, "loanDisburseUseCase");
        this.loanListUseCase = loanListUseCase;
        this.accountClosingUseCase = accountClosingUseCase;
        this.loanDisburseUseCase = loanDisburseUseCase;
    }

    /**
     * Returns the same instance on every call; the use case itself starts a fresh request each
     * time its flow is collected.
     */
    public final LoanListUseCase loanListUseCase() {
        return this.loanListUseCase;
    }

    public final LoanAccountClosingUseCase accountClosingUseCase() {
        return this.accountClosingUseCase;
    }

    public final LoanDisburseUseCase loanDisburseUseCase() {
        return this.loanDisburseUseCase;
    }
}
