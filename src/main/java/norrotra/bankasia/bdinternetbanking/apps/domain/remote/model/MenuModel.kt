package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model

/**
 * One tile of a dashboard menu: its id (menu code), title and the drawable shown with it.
 */
data class MenuModel(
    val id: String,
    val menuTitle: String,
    val imageId: Int?
)
