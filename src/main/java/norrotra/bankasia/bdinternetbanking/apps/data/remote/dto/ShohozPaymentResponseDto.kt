package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * Reply of a ticket payment: outCode, message and the bank's transaction document number
 * (trndocnum).
 */
data class ShohozPaymentResponseDto(
    val outCode: String?,
    val outMessage: String?,
    val trndocnum: String?
)
