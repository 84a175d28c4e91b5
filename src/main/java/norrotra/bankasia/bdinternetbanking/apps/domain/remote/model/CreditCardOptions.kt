package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model

/**
 * One card or account a credit-card payment can go to: bank, branch, account and the card type.
 */
data class CreditCardOptions(
    val desc: String = "",
    val bankCode: String = "",
    val bankName: String = "",
    val branchCode: String = "",
    val branch_name: String = "",
    val accountNo: String = "",
    val accountTitle: String = "",
    val status: String = "",
    val type: String = "",
    val nickName: String = ""
)
