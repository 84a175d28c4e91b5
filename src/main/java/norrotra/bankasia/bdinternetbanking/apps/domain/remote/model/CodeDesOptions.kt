/*
 * A data class of two nullable strings whose text form is the code alone.
 */
package norrotra.bankasia.bdinternetbanking.apps.domain.remote.model

/**
 * A code with its description, as offered in the drop-downs (accounts, purposes, cheque leaves). The
 * drop-downs show the code: an ArrayAdapter prints toString().
 */
data class CodeDesOptions(
    val code: String?,
    val desc: String?
) {
    /**
     * A null code prints as the word null.
     */
    override fun toString(): String = code.toString()
}
