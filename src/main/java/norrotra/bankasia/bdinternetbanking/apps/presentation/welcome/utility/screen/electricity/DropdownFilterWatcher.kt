/*
 * Links an editable text field to a DropdownListAdaptar, sending the field's full text to the
 * adapter's filter after every edit.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.electricity

import android.text.Editable
import android.text.TextWatcher
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar

class DropdownFilterWatcher(@JvmField val adapter: DropdownListAdaptar) : TextWatcher {

    /**
     * Runs after the edit is applied, so s is the whole new text; the other two callbacks stay
     * empty.
     */
    override fun afterTextChanged(s: Editable) {
        adapter.getFilter().filter(s)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
