package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * Balance of one source account: title, branch, currency, the available balance (availaleBalance,
 * spelled as the server does) and shadowAc.
 */
data class SourceAccountBalanceDto(
    val outCode: String? = null,
    val outMessage: String? = null,
    val accountNo: String? = null,
    val accountTitle: String? = null,
    val branchName: String? = null,
    val currency: String? = null,
    val availaleBalance: String? = null,
    val shadowAc: String? = null
)
