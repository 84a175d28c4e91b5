package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen

import android.text.Editable
import android.text.TextWatcher
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar

/**
 * Connects a search field to DropdownListAdaptar's filter.
 */
class DropdownFilterWatcher(private val adapter: DropdownListAdaptar) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    /**
     * Filtering runs on every change, using the full current text as the query.
     */
    override fun afterTextChanged(s: Editable) {
        adapter.filter.filter(s)
    }
}
