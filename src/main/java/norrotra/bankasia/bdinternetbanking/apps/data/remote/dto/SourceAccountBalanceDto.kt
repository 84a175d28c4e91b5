package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * Balance of one source account: title, branch, currency, the available balance (availaleBalance,
 * spelled as the server does) and shadowAc; for a destination lookup also its bank and branch codes.
 */
data class SourceAccountBalanceDto(
    val outCode: String? = null,
    val outMessage: String? = null,
    val accountNo: String? = null,
    val accountTitle: String? = null,
    val branchName: String? = null,
    val currency: String? = null,
    val availaleBalance: String? = null,
    val shadowAc: String? = null,
    val bankName: String? = null,
    val bankCode: String? = null,
    val branchCode: String? = null
)
