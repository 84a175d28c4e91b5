package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model

/**
 * One menu entry as sent by the menu call: soft code, English title and item id.
 */
data class MenuResponse(
    val softCode: String? = null,
    val menuTitleE: String? = null,
    val itemid: String? = null
)
