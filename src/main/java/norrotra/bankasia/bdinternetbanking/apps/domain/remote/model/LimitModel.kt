package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model

/**
 * Transaction limit of one transaction type: daily count and amount, and the per-transaction minimum
 * and maximum.
 */
data class LimitModel(
    val outCode: String? = null,
    val outMessage: String? = null,
    val transType: String? = null,
    val dailyCount: String? = null,
    val dailyAmt: String? = null,
    val minAmt: String? = null,
    val maxAmt: String? = null
)
