package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * One of the customer's own accounts, as listed for choosing a source account.
 */
data class SourceAccountListDto(
    val accountNumber: String = "",
    val accountTitle: String = ""
)
