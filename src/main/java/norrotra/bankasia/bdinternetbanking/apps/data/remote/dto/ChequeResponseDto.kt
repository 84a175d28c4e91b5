package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * One entry of the cheque lists (leaves, inquiry types, stop reasons): a cheque number with its
 * description.
 */
data class ChequeResponseDto(
    val chequeNumber: String?,
    val chequeDesc: String?
)
