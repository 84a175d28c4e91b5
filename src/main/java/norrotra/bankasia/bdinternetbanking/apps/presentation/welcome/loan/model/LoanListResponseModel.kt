package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model

/**
 * One loan of the customer's loan list: account, type, branch, outstanding amount and interest.
 */
data class LoanListResponseModel(
    val accountNo: String? = null,
    val accountType: String? = null,
    val branchCode: String? = null,
    val amount: String? = null,
    val intAmount: String? = null
)
