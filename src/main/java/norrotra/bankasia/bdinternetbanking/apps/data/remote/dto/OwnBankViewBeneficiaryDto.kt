/*
 * Holds one beneficiary record as plain strings. Every field defaults to an empty string, so the
 * class can be built with no arguments or with only some fields.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * Every property is read-only except oprMode, which can be reassigned after construction; equals,
 * hashCode and copy cover all listed fields.
 */
data class OwnBankViewBeneficiaryDto(
    val destinationAccount: String = "",
    val destinationAccountTitle: String = "",
    val accountNoDescription: String = "",
    val nickname: String = "",
    val mobileNumber: String = "",
    val email: String = "",
    val status: String = "",
    val code: String = "",
    val des: String = "",
    val instType: String = "",
    val numberofInstruction: String = "",
    val instyeDes: String = "",
    val expireDate: String = "",

    val referenceNo: String = "",
    val destrinationAcountNo: String = "",
    val sourceAccountNo: String = "",
    val sourceAccountTitle: String = "",
    val slNo: String = "",
    val requestDate: String = "",
    val amount: String = "",
    val cardNo: String = "",
    var oprMode: String = ""
)
