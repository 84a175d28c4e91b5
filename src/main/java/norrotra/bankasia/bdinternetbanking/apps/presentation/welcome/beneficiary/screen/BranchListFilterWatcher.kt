/*
 * Filters the branch list adapter from a text field by handing the field's whole current text to
 * the adapter's filter after each edit.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen

import android.text.Editable
import android.text.TextWatcher
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.BranchListAdaptar

class BranchListFilterWatcher(
    private val adapter: BranchListAdaptar
) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        adapter.getFilter().filter(s)
    }

    /**
     * Left empty so filtering runs once per edit, after the change is applied.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
