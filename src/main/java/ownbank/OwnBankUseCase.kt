/*
 * Groups eleven use cases so that a single dependency can be injected. It only stores the
 * references, and each accessor returns the same instance every time. The parameter types are all
 * distinct, so a wrong argument order is a compile error.
 */
package ownbank

import domain.fundtransfer.own.FundTransferExecute
import domain.fundtransfer.own.InstructionFrequencyList
import domain.fundtransfer.own.InstructionsViewList
import domain.fundtransfer.own.StandingInstructionExecute
import domain.fundtransfer.own.StandingInstructionRequestInfo
import domain.fundtransfer.own.ViewBeneficiaryAll
import domain.fundtransfer.own.ViewBeneficiaryList

/**
 * The own-bank transfer use cases, in the order the DI module passes them. OwnBankViewModel reads
 * each one through the function of its own name.
 */
class OwnBankUseCase(
    private val fundTransferExecuteUseCase: FundTransferExecute,
    private val standingInstructionExecuteUseCase: StandingInstructionExecute,
    private val ownBankAccountUseCase: OwnBankAccountUseCase,
    private val standingInstructionListUseCase: StandingInstructionListUseCase,
    private val viewBeneficiaryAllUseCase: ViewBeneficiaryAll,
    private val viewBeneficiaryListUseCase: ViewBeneficiaryList,
    private val standingInstructionCancelUseCase: StandingInstructionCancelUseCase,
    private val instructionFrequencyListUseCase: InstructionFrequencyList,
    private val ownBankBeneficiaryUseCase: OwnBankBeneficiaryUseCase,
    private val standingInstructionRequestInfoUseCase: StandingInstructionRequestInfo,
    private val instructionsViewListUseCase: InstructionsViewList
) {
    fun fundTransferExecute(): FundTransferExecute = fundTransferExecuteUseCase

    fun standingInstructionExecute(): StandingInstructionExecute = standingInstructionExecuteUseCase

    /**
     * Accessors are named after the repository calls their use cases make, not after the classes:
     * viewBeneficiary returns OwnBankAccountUseCase.
     */
    fun viewBeneficiary(): OwnBankAccountUseCase = ownBankAccountUseCase

    /**
     * viewBeneficiaryListAll returns StandingInstructionListUseCase, whose execute calls
     * repository.viewBeneficiaryListAll. It is distinct from viewBeneficiaryAll and
     * viewBeneficiaryList below.
     */
    fun viewBeneficiaryListAll(): StandingInstructionListUseCase = standingInstructionListUseCase

    fun viewBeneficiaryAll(): ViewBeneficiaryAll = viewBeneficiaryAllUseCase

    fun viewBeneficiaryList(): ViewBeneficiaryList = viewBeneficiaryListUseCase

    /**
     * expireDate returns StandingInstructionCancelUseCase, which calls repository.expireDate.
     */
    fun expireDate(): StandingInstructionCancelUseCase = standingInstructionCancelUseCase

    fun instructionFrequencyList(): InstructionFrequencyList = instructionFrequencyListUseCase

    /**
     * addBeneficiary returns OwnBankBeneficiaryUseCase, whose execute calls
     * repository.addBeneficiary.
     */
    fun addBeneficiary(): OwnBankBeneficiaryUseCase = ownBankBeneficiaryUseCase

    fun standingInstructionRequestInfo(): StandingInstructionRequestInfo = standingInstructionRequestInfoUseCase

    fun instructionsViewList(): InstructionsViewList = instructionsViewListUseCase
}
