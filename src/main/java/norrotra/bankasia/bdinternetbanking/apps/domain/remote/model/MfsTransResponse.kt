package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model

/**
 * One row of the mobile-wallet transfer history as shown in the list.
 */
data class MfsTransResponse(
    val slNo: String,
    val amount: String,
    val accountNumber: String,
    val walletNo: String,
    val transDate: String,
    val transactionId: String,
    val mfsType: String,
    val status: String
)
