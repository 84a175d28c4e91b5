/*
 * Holds one instance of each cheque use case behind plain accessors, so a view model needs a
 * single injected object for the whole cheque flow. Null arguments are rejected at construction,
 * and nothing is replaced afterwards. Fetching a use case does no work by itself: the shown ones
 * return cold flows that send their request only when collected.
 */
package app.cheque.usecase;

import kotlin.jvm.internal.Intrinsics;

/**
 * The cheque use cases, built by ChequeModule around one ChequeRepositoryImpl. Each accessor
 * returns a use case that the view model invokes with the header map and the request.
 */
public final class ChequeUseCase {
    /**
     * Every field is final and set once, so each accessor returns the same instance for this
     * object's lifetime.
     */
    private final ChequeSourceAccountUseCase chequeSourceAccountUseCase;
    private final ChequeBookRequestUseCase chequeBookRequestUseCase;
    private final ChequeSourceAccountListUseCase chequeSourceAccountListUseCase;
    private final ChequeLeafsUseCase chequeLeafsUseCase;
    private final ChequeStatusSearchUseCase chequeStatusSearchUseCase;
    /**
     * This field is typed StopChequeExe; its accessor keeps the field's name, not the type's.
     */
    private final StopChequeExe stopChequeUseCase;
    private final ChequeInqueryTypesUseCase chequeInqueryTypesUseCase;
    private final PositivePayRequestUseCase positivePayRequestUseCase;
    /**
     * This field is typed ChequeStatusSearchList and is reached through
     * chequeStatusSearchListUseCase().
     */
    private final ChequeStatusSearchList chequeStatusSearchListUseCase;
    private final ChequeLeafsListUseCase chequeLeafsListUseCase;
    private final ChequeLeaveReasonUseCase chequeLeaveReasonUseCase;

    /**
     * Every parameter has a distinct type, so passing the arguments in the wrong order fails to
     * compile rather than mixing up use cases.
     */
    public ChequeUseCase(ChequeSourceAccountUseCase chequeSourceAccountUseCase, ChequeBookRequestUseCase chequeBookRequestUseCase, ChequeSourceAccountListUseCase chequeSourceAccountListUseCase, ChequeLeafsUseCase chequeLeafsUseCase, ChequeStatusSearchUseCase chequeStatusSearchUseCase, StopChequeExe stopChequeUseCase, ChequeInqueryTypesUseCase chequeInqueryTypesUseCase, PositivePayRequestUseCase positivePayRequestUseCase, ChequeStatusSearchList chequeStatusSearchListUseCase, ChequeLeafsListUseCase chequeLeafsListUseCase, ChequeLeaveReasonUseCase chequeLeaveReasonUseCase) {
        // Each check throws, naming the parameter, when its argument is null; all eleven checks
        // run before any field is set.
        Intrinsics.checkNotNullParameter(chequeSourceAccountUseCase, "chequeSourceAccountUseCase");
        Intrinsics.checkNotNullParameter(chequeBookRequestUseCase, "chequeBookRequestUseCase");
        Intrinsics.checkNotNullParameter(chequeSourceAccountListUseCase, "chequeSourceAccountListUseCase");
        Intrinsics.checkNotNullParameter(chequeLeafsUseCase, "chequeLeafsUseCase");
        Intrinsics.checkNotNullParameter(chequeStatusSearchUseCase, "chequeStatusSearchUseCase");
        Intrinsics.checkNotNullParameter(stopChequeUseCase, "stopChequeUseCase");
        Intrinsics.checkNotNullParameter(chequeInqueryTypesUseCase, "chequeInqueryTypesUseCase");
        Intrinsics.checkNotNullParameter(positivePayRequestUseCase, "positivePayRequestUseCase");
        Intrinsics.checkNotNullParameter(chequeStatusSearchListUseCase, "chequeStatusSearchListUseCase");
        Intrinsics.checkNotNullParameter(chequeLeafsListUseCase, "chequeLeafsListUseCase");
        Intrinsics.checkNotNullParameter(chequeLeaveReasonUseCase, "chequeLeaveReasonUseCase");
        // Assignment is reached only after every check passes, so no field of a built instance is
        // null.
        this.chequeSourceAccountUseCase = chequeSourceAccountUseCase;
        this.chequeBookRequestUseCase = chequeBookRequestUseCase;
        this.chequeSourceAccountListUseCase = chequeSourceAccountListUseCase;
        this.chequeLeafsUseCase = chequeLeafsUseCase;
        this.chequeStatusSearchUseCase = chequeStatusSearchUseCase;
        this.stopChequeUseCase = stopChequeUseCase;
        this.chequeInqueryTypesUseCase = chequeInqueryTypesUseCase;
        this.positivePayRequestUseCase = positivePayRequestUseCase;
        this.chequeStatusSearchListUseCase = chequeStatusSearchListUseCase;
        this.chequeLeafsListUseCase = chequeLeafsListUseCase;
        this.chequeLeaveReasonUseCase = chequeLeaveReasonUseCase;
    }

    public final ChequeSourceAccountUseCase chequeSourceAccountUseCase() {
        return this.chequeSourceAccountUseCase;
    }

    public final ChequeBookRequestUseCase chequeBookRequestUseCase() {
        return this.chequeBookRequestUseCase;
    }

    /**
     * This is separate from chequeSourceAccountUseCase(): its flow yields the
     * List<SourceAccountListDto> from chequeSourceAccountList.
     */
    public final ChequeSourceAccountListUseCase chequeSourceAccountListUseCase() {
        return this.chequeSourceAccountListUseCase;
    }

    /**
     * This is separate from chequeLeafsListUseCase(), whose flow yields the list of
     * ChequeResponseDto from chequeLeafsList.
     */
    public final ChequeLeafsUseCase chequeLeafsUseCase() {
        return this.chequeLeafsUseCase;
    }

    public final ChequeStatusSearchUseCase chequeStatusSearchUseCase() {
        return this.chequeStatusSearchUseCase;
    }

    /**
     * Returns a StopChequeExe, despite the UseCase in the accessor's name.
     */
    public final StopChequeExe stopChequeUseCase() {
        return this.stopChequeUseCase;
    }

    /**
     * Its flow yields the list of ChequeResponseDto from chequeInqueryTypes.
     */
    public final ChequeInqueryTypesUseCase chequeInqueryTypesUseCase() {
        return this.chequeInqueryTypesUseCase;
    }

    /**
     * Its flow yields the CommonProcedureDto from positivePayRequest.
     */
    public final PositivePayRequestUseCase positivePayRequestUseCase() {
        return this.positivePayRequestUseCase;
    }

    public final ChequeStatusSearchList chequeStatusSearchListUseCase() {
        return this.chequeStatusSearchListUseCase;
    }

    public final ChequeLeafsListUseCase chequeLeafsListUseCase() {
        return this.chequeLeafsListUseCase;
    }

    public final ChequeLeaveReasonUseCase chequeLeaveReasonUseCase() {
        return this.chequeLeaveReasonUseCase;
    }
}
