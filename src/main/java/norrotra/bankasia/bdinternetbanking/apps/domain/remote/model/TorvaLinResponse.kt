package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model

/**
 * One row of the mobile-wallet lists: a saved wallet beneficiary, or a transfer of the history (slNo
 * to walletNo). oprMode is set by the beneficiary list when a row is picked for deletion ("D").
 */
data class TorvaLinResponse(
    val regDate: String? = null,
    val mailID: String? = null,
    val mfsAccountNo: String? = null,
    val mfsAccountTitle: String? = null,
    val fatherName: String? = null,
    val motherName: String? = null,
    val dob: String? = null,
    val status: String? = null,
    val codeDesc: String? = null,
    val nickName: String? = null,
    val typeDesc: String? = null,
    val mfsCode: String? = null,
    val emailid: String? = null,
    val slNo: String? = null,
    val amount: String? = null,
    val accountNumber: String? = null,
    val walletNo: String? = null,
    val transDate: String? = null,
    val transactionId: String? = null,
    var oprMode: String? = ""
)
