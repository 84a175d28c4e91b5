package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model

/**
 * Details of a mobile-wallet account as returned by the beneficiary check: holder data, product and
 * the wallet provider's result.
 */
data class MfsBeneficiaryResponse(
    val outCode: String? = null,
    val outMessage: String? = null,
    val mfsAccountTitle: String? = null,
    val fatherName: String? = null,
    val motherName: String? = null,
    val dob: String? = null,
    val gender: String? = null,
    val occupation: String? = null,
    val productId: String? = null,
    val productDescription: String? = null,
    val effectiveDate: String? = null,
    val expireDate: String? = null,
    val resultCode: String? = null,
    val resultDescription: String? = null,
    val conversationId: String? = null,
    val bkashStatus: String? = null
)
