package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * Balance of one source account: title, branch, currency and the available balance (availaleBalance,
 * spelled as the server does).
 */
data class SourceAccountBalanceDto(
    val outCode: String? = null,
    val outMessage: String? = null,
    val accountNo: String? = null,
    val accountTitle: String? = null,
    val branchName: String? = null,
    val currency: String? = null,
    val availaleBalance: String? = null
)
