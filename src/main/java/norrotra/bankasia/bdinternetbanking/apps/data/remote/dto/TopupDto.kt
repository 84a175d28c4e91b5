package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * Reply of the mobile top-up calls (limit check and execution); the execution fills referenceNo and
 * currentDate.
 */
data class TopupDto(
    val outCode: String? = null,
    val outMessage: String? = null,
    val referenceNo: String? = null,
    val currentDate: String? = null
)
