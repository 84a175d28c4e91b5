package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * One transaction-limit row: the transaction type, the daily count and amount, and the smallest
 * and largest amount of one transaction.
 */
data class TransactionLimitDto(
    val transType: String?,
    val dailyCount: String?,
    val dailyAmt: String?,
    val minAmt: String?,
    val maxAmt: String?
)
