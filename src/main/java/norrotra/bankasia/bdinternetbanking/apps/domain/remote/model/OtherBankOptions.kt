package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model

/**
 * One bank, branch or saved other-bank beneficiary, and the account-number length the bank accepts.
 * oprMode is set by the beneficiary list when a row is picked for deletion ("D").
 */
data class OtherBankOptions(
    val desc: String = "",
    val bankCode: String = "",
    val bankName: String = "",
    val branchCode: String = "",
    val branch_name: String = "",
    val accountNo: String = "",
    val accountTitle: String = "",
    val status: String = "",
    val type: String = "",
    val nickName: String = "",
    val emailId: String = "",
    val mobileNo: String = "",
    val acMinLenth: String = "",
    val acMaxLenth: String = "",
    val pid: String = "",
    val network: String = "",
    var oprMode: String = ""
)
