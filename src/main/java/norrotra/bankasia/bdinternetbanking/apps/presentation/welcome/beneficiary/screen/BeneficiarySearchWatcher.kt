/*
 * Implements TextWatcher so that text typed into a field filters the given dropdown adapter; only
 * the after-change callback does any work.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen

import android.text.Editable
import android.text.TextWatcher
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar

class BeneficiarySearchWatcher(
    private val adapter: DropdownListAdaptar,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        // Passes the whole current text to the filter, not just the changed span.
        adapter.getFilter().filter(s)
    }

}
