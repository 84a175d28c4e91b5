/*
 * Filters a DropdownListAdaptar as the user types: only afterTextChanged acts, passing the whole
 * current text to the adapter's filter after every edit, while the other callbacks do nothing.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen

import android.text.Editable
import android.text.TextWatcher

import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar

internal class DropdownFilterWatcher(private val adaptar: DropdownListAdaptar) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        adaptar!!.getFilter().filter(s)
    }

}
