package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model

/**
 * One account of the CASA account list, as the dashboard's Home tab shows it: number, title, type,
 * currency and available balance (text as the server sends it).
 */
data class AccountDetailsModel(
    val accountNo: String? = null,
    val accountTitle: String? = null,
    val accountType: String? = null,
    val currency: String? = null,
    val availaleBalance: String? = null
)
