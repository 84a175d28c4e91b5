/*
 * Holds three non-null strings, but only desc is displayed.
 */
package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model

/**
 * One source card in the source-card drop-down: account type, description and flag. The drop-down
 * shows the description (toString).
 */
data class CreditCardSrcOptions(
    val acType: String,
    val desc: String,
    val flag: String
) {
    /**
     * Two entries with the same desc look alike in the list even though they differ.
     */
    override fun toString(): String = desc
}
