package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model

/**
 * One branch as delivered for local storage: serial number, code, name, address, phone, fax and
 * position (logitude and latitude, spelled as the server does), with its opening date.
 */
data class BranchLocation(
    val sl: String?,
    val branchCode: String?,
    val branchName: String?,
    val branchAddress: String?,
    val phone: String?,
    val fax: String?,
    val logitude: String?,
    val latitude: String?,
    val opendate: String?
)
