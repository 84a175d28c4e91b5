package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * Result of the EMI and FDR calculators: the instalment (emi), total interest and total payment.
 */
data class EmiDto(
    val outCode: String?,
    val outMessage: String?,
    val emi: String?,
    val totalInterest: String?,
    val totalPayment: String?
)
