package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * Reply of the calls that run one server procedure (transfers, payments, registrations, OTP checks).
 * outCode "0" is success and "2" an expired session; the other fields are filled only by the calls
 * that produce them. Every value may be null.
 */
data class CommonProcedureDto(
    val outCode: String? = null,
    val outMessage: String? = null,
    val referenceNo: String? = null,
    val transactionId: String? = null,
    val date: String? = null,
    val status: String? = null,
    val chargeAmt: String? = null,
    val vatAmt: String? = null,
    val debitAmount: String? = null,
    val chargeAmount: String? = null,
    val chargeId: String? = null,
    val totalAmount: String? = null,
    val clientId: String? = null,
    val currencyRate: String? = null
)
