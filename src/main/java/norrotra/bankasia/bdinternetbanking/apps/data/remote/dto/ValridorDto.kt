package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * Reply of the card-account (valridor) calls. Each call fills its own fields: card info, payee url,
 * access token (OAuth-style names as sent), balance, and transfer reference and amount (also each
 * history row).
 */
data class ValridorDto(
    val outCode: String? = null,
    val outMessage: String? = null,
    val shadinCardNumber: String? = null,
    val shadinCardClientId: String? = null,
    val shadinCardFcAccount: String? = null,
    val shadinCardBalance: String? = null,
    val info_url: String? = null,
    val access_token: String? = null,
    val token_type: String? = null,
    val id_token: String? = null,
    val scope: String? = null,
    val account_id: String? = null,
    val id: String? = null,
    val currency: String? = null,
    val available_balance: Double = 0.0,
    val payment_id: String? = null,
    val trn_ref: String? = null,
    val transactiondate: String? = null,
    val amount: String? = null
)
