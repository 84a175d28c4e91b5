package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard

/**
 * Balance and due data of one credit card, in taka (BDT) and dollars (USD); resCode "0" is success.
 * The due and outstanding parts carry their own result code and message.
 */
data class CardInformationDataM(
    val resCode: String? = null,
    val resMessage: String? = null,
    val cardNumber: String? = null,
    val cardState: String? = null,
    val cardStatus: String? = null,
    val accountNoBDT: String? = null,
    val currencyIDBDT: String? = null,
    val balanceBDT: String? = null,
    val balanceUSD: String? = null,
    val holdAmountBDT: String? = null,
    val holdAmountUSD: String? = null,
    val minPaymentBDT: String? = null,
    val minPaymentUSD: String? = null,
    val outstandingBDT: String? = null,
    val outstandingUSD: String? = null,
    val paymentDueDate: String? = null,
    val lastTxnTimeBDT: String? = null,
    val resCodeDue: String? = null,
    val resMesDue: String? = null,
    val resCodeOutStanding: String? = null,
    val resMesOutStanding: String? = null
)
