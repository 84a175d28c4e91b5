/*
 * Connects a search field to the dropdown list so that, after each edit lands, the adapter's
 * filter runs on the current text.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen

import android.text.Editable
import android.text.TextWatcher
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar

class DropdownSearchWatcher(private val adaptar: DropdownListAdaptar) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        // Android's Filter does this work off the main thread and publishes results later.
        adaptar.filter.filter(s)
    }
}
