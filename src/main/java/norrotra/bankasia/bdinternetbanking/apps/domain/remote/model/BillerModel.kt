package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model

/**
 * One saved biller (bill beneficiary) as shown in the biller list. oprMode is set by the list when a
 * row is picked for deletion ("D").
 */
data class BillerModel(
    val nickName: String,
    val customerCode: String,
    val customerName: String,
    val billtype: String,
    val billtypedes: String,
    val mobileno: String,
    val emailid: String,
    val status: String,
    var oprMode: String
)
