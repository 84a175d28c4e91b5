package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model

/**
 * A phone contact read from the address book: id, display name, number and photo uri.
 */
data class Contact(
    val id: Int,
    val name: String,
    val number: String,
    val uri: String
)
