/*
 * Holds one electricity bill lookup result as plain data: an outcome code and message alongside
 * meter, customer, amount, date and token fields, with no logic of its own.
 */
package norrotra.bankasia.bdinternetbanking.apps.data.remote.dto

/**
 * Every property is a nullable String, so amounts such as totalAmount and dates such as dueDate
 * arrive as text, and callers must check for null and parse them themselves; data-class equality
 * compares all properties.
 */
data class ElectricityBillInfoDto(
    val outCode: String?,
    val outMessage: String?,
    val meterNo: String?,
    val meterType: String?,
    val tariffProgram: String?,
    val amountValidationFlag: String?,
    val customerCode: String?,
    val contactPerson: String?,
    val customerAddress: String?,
    val customerName: String?,
    val billAmount: String?,
    val vatAmount: String?,
    val totalAmount: String?,
    val departmentCode: String?,
    val dueDate: String?,
    val paymentType: String?,
    val totalKwh: String?,
    val issueDate: String?,
    val billNo: String?,
    val lpc: String?,
    val status: String?,
    val accessToken: String?,
    val organizationCode: String?,
    val billToken: String?,
    val tokenType: String?,
    val locationCode: String?,
    val mobile: String?,
    val dues: String?,
    val transactionId: String?,
    val meterRent: String?,
    val energyCost: String?,
    val demandCharge: String?,
    val nickName: String?,
    val billtype: String?,
    val billtypedes: String?,
    val mobileno: String?,
    val emailid: String?,
    val refCode: String?,
    val seq: String?,
    val rebate: String?,
    val sndId: String?
)
