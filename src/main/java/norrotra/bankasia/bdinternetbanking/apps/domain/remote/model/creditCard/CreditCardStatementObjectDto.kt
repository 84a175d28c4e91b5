package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard

/**
 * One transaction row of a credit-card statement; drCr is "D" for a purchase, "C" for a payment.
 * No screen reads a field of it yet.
 */
data class CreditCardStatementObjectDto(
    val transactionDate: String? = null,
    val description: String? = null,
    val amount: String? = null,
    val currency: String? = null,
    val drCr: String? = null,
    val referenceNo: String? = null
)
