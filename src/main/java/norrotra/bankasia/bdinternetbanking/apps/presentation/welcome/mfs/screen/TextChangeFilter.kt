/*
 * Narrows a dropdown list adapter's entries to match the text a watched field holds after each
 * edit, ignoring the before and during callbacks.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.mfs.screen

import android.text.Editable
import android.text.TextWatcher
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar

class TextChangeFilter(adapter: DropdownListAdaptar) : TextWatcher {

    private var adapter: DropdownListAdaptar

    init {
        this.adapter = adapter
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Do nothing.
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Do nothing.
    }

    override fun afterTextChanged(s: Editable) {
        // Passes the whole current text, not just the changed span, to the adapter's filter, so
        // deleting characters widens the list again.
        adapter.filter.filter(s)
    }

}
