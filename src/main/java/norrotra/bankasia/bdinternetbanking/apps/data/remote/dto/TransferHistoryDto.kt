package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * One transfer of the transaction history: source and destination, amount, date, type and status.
 */
data class TransferHistoryDto(
    val slNo: String = "",
    val transId: String = "",
    val transDate: String = "",
    val transType: String = "",
    val sourceAcNo: String = "",
    val destAcNo: String = "",
    val destAcTitle: String = "",
    val amount: String = "",
    val status: String = ""
)
