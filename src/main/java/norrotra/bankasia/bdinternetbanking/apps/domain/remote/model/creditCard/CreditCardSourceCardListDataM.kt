/*
 * Holds one source card entry: response code and message plus account, card number, title, type
 * and expiry, all nullable text defaulting to empty.
 */
package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard

data class CreditCardSourceCardListDataM (

    val resCode: String? = "",
    val resMessage: String? = "",
    val actNum: String? = "",
    val cardNo: String? = "",
    val cardTitle: String? = "",
    val cardType: String? = "",
    val expDate: String? = ""
)
