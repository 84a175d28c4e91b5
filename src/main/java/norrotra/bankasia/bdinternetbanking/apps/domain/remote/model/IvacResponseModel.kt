package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model

/**
 * Reply of the visa-fee (IVAC) calls: a visa type or centre of the lists, or the application and
 * fee of a web file (with the transaction id the payment must carry back). No screen reads a field
 * of it yet.
 */
data class IvacResponseModel(
    val outCode: String? = null,
    val outMessage: String? = null,
    val visaTypeId: String? = null,
    val visaTypeName: String? = null,
    val visaCenterId: String? = null,
    val visaCenter: String? = null,
    val webFileId: String? = null,
    val passportNo: String? = null,
    val customerName: String? = null,
    val mobileNo: String? = null,
    val amount: String? = null,
    val totalAmount: String? = null,
    val transId: String? = null,
    val referenceNo: String? = null,
    val date: String? = null
)
