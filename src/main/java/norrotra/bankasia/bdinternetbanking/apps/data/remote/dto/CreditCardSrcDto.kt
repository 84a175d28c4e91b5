package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * One source card offered for a credit-card transfer: account type, description and flag.
 */
data class CreditCardSrcDto(
    val acType: String?,
    val desc: String?,
    val flag: String?
)
