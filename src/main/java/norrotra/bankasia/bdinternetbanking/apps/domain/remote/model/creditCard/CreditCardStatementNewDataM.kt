/*
 * Wraps a credit card statement response: the response code and message as text, plus a nullable
 * list of statement rows that starts as an empty list.
 */
package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard

data class CreditCardStatementNewDataM(

    val responseMessage: String? = "",
    val responseCode: String? = "",
    val data: ArrayList<CreditCardStatementObjectDto>? = ArrayList()
) {
    // Only the statement rows are shown
    override fun toString(): String = "CreditCardStatementNewDataM(data=$data)"
}
