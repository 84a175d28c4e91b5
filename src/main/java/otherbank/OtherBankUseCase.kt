/*
 * Groups eleven use cases behind one object so that a single dependency can be injected. It stores
 * each reference as given, and every accessor returns that same instance without creating
 * anything. Each constructor parameter has a distinct type, so passing them in the wrong order
 * fails to compile instead of swapping use cases.
 */
package otherbank

import app.otherbank.DestinationAccountListTrans
import app.otherbank.GetBankAcLength
import app.otherbank.OtherBanBranchSrcList
import app.otherbank.OtherBankAddBeneficiaryUseCase
import app.otherbank.OtherBankBranchSrcUseCase
import app.otherbank.OtherBankSrcListUseCase
import app.otherbank.OtherBankSrcUseCase
import app.otherbank.OtherBankTransferUseCase

/**
 * The other-bank transfer use cases, in the order the DI module passes them. OtherBankViewModel
 * reads each one through the function of its own name.
 */
class OtherBankUseCase(
    private val otherBankAccountVerifyUseCase: OtherBankAccountVerifyUseCase,
    private val otherBankTransferUseCase: OtherBankTransferUseCase,
    private val otherBankAddBeneficiaryUseCase: OtherBankAddBeneficiaryUseCase,
    private val otherBankPayeeUseCase: OtherBankPayeeUseCase,
    private val otherBankBranchSrcUseCase: OtherBankBranchSrcUseCase,
    private val getBankAcLength: GetBankAcLength,
    private val otherBankSrcUseCase: OtherBankSrcUseCase,
    private val otherBankBeneficiaryListUseCase: OtherBankBeneficiaryListUseCase,
    private val destinationAccountListTransUseCase: DestinationAccountListTrans,
    private val otherBankSrcListUseCase: OtherBankSrcListUseCase,
    private val otherBanBranchSrcList: OtherBanBranchSrcList
) {
    /**
     * Accessor names follow the repository calls rather than the class names: destinationAccount
     * hands out the verify use case, whose execute calls repository.destinationAccount.
     */
    fun destinationAccount(): OtherBankAccountVerifyUseCase = otherBankAccountVerifyUseCase

    fun otherBankDoExecute(): OtherBankTransferUseCase = otherBankTransferUseCase

    fun otherBankAddBeneficiary(): OtherBankAddBeneficiaryUseCase = otherBankAddBeneficiaryUseCase

    /**
     * beneficiaryDelete returns OtherBankPayeeUseCase, the use case whose execute calls
     * repository.beneficiaryDelete.
     */
    fun beneficiaryDelete(): OtherBankPayeeUseCase = otherBankPayeeUseCase

    fun otherBankBranchSrc(): OtherBankBranchSrcUseCase = otherBankBranchSrcUseCase

    fun bankAcLength(): GetBankAcLength = getBankAcLength

    fun otherBankSrc(): OtherBankSrcUseCase = otherBankSrcUseCase

    /**
     * destinationAccountList returns the beneficiary-list use case, not
     * DestinationAccountListTrans, which has its own accessor below.
     */
    fun destinationAccountList(): OtherBankBeneficiaryListUseCase = otherBankBeneficiaryListUseCase

    fun destinationAccountListTrans(): DestinationAccountListTrans = destinationAccountListTransUseCase

    fun otherBankSrcList(): OtherBankSrcListUseCase = otherBankSrcListUseCase

    fun otherBankBranchSrcList(): OtherBanBranchSrcList = otherBanBranchSrcList
}
