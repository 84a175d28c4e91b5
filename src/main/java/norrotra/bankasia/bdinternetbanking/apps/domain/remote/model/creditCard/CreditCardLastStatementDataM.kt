package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard

/**
 * The last statement of a credit card: limits, outstanding and minimum payment in BDT and USD, due
 * and next statement dates, and the url of the statement document.
 */
data class CreditCardLastStatementDataM(
    val resCodeLStatement: String? = null,
    val resMesLStatement: String? = null,
    val creditLimitBDT: String? = null,
    val creditLimitUSD: String? = null,
    val currentOutstandingBDT: String? = null,
    val currentOutstandingUSD: String? = null,
    val minPaymentBDTS: String? = null,
    val minPaymentUSDS: String? = null,
    val paymentDueDate: String? = null,
    val nextStatementDate: String? = null,
    val url: String? = null
)
