package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * One line of a credit-card statement list, as CreditCardStatement shows it; drCr is "D" for a
 * debit, "C" for a credit.
 */
data class CreditCardStatementDto(
    val transDate: String? = null,
    val description: String? = null,
    val amount: String? = null,
    val drCr: String? = null,
    val referenceNo: String? = null
)
