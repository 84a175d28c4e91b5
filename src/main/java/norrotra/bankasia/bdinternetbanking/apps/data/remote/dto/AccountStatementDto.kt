package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * One row of an account statement. Every value is text as the server sends it, and any of them may
 * be null.
 */
data class AccountStatementDto(
    val transactionDate: String?,
    val checkNo: String?,
    val remarks: String?,
    val debtAmount: String?,
    val creditAmount: String?,
    val availaleBalance: String?
)
