/*
 * Carries one bill record as sixteen read-only nullable String values with no logic of its own;
 * Kotlin's data class generates equals, hashCode, toString, copy and componentN from them.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * Every property is a nullable String, so amounts and dates stay unparsed and any may be null;
 * callers must null-check and convert before doing arithmetic or date handling.
 */
data class UtilityDetailsDto(

    val slNo: String?,

    val billDate: String?,

    val billType: String?,

    val billNo: String?,

    val accountno: String?,

    val billAmount: String?,

    val vatAmount: String?,

    val totalAmount: String?,

    val status: String?,

    val documentNo: String?,

    val surcharge: String?,

    val sweregebill: String?,

    val traandate: String?,

    val rechargeToken: String?,

    val billTypeName: String?,

    val subType: String?
)
