package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * One branch as listed by the branch-location call. Every field defaults to "", so a key missing from
 * the reply reads as an empty string; latitude and logitude (spelled as the server does) stay text.
 */
data class BranchLocationDto(
    val branchCode: String = "",
    val branchName: String = "",
    val latitude: String = "",
    val logitude: String = ""
)
