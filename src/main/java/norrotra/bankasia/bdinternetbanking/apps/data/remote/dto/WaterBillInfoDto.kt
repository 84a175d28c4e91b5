package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * Water bill of one WASA account as returned by the bill-info call. Amounts stay text.
 */
data class WaterBillInfoDto(
    val outCode: String? = null,
    val outMessage: String? = null,
    val wasaAccountNo: String? = null,
    val customerCode: String? = null,
    val customerName: String? = null,
    val inspectorID: String? = null,
    val waterBill: String? = null,
    val sewerBill: String? = null,
    val sercharge: String? = null,
    val fixedCharge: String? = null,
    val vatAmount: String? = null,
    val totalBill: String? = null
)
