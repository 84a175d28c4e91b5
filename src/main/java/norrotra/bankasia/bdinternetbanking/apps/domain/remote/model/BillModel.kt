package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model

/**
 * One bill type (menu entry) offered in a bill-type drop-down: its code, title and image id. The
 * image id and the code together name the logo on the server.
 */
data class BillModel(
    val code: String,
    val menuTitle: String,
    val imageId: String
)
