/*
 * Groups fifteen nullable text values into one immutable value whose equality, hashing and copying
 * come from the data class.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * Amounts and dates are nullable Strings too, so callers must null-check and parse them.
 */
data class UniversityBillInfoDto(
    val outCode: String?,
    val outMessage: String?,
    val studentName: String?,
    val studentEmail: String?,
    val contactNo: String?,
    val semesterName: String?,
    val tokenType: String?,
    val accessToken: String?,
    val billAmount: String?,
    val referenceNo: String?,
    val transId: String?,
    val bankTransId: String?,
    val dueDate: String?,
    val vatAmt: String?,
    val totalAmount: String?
)
