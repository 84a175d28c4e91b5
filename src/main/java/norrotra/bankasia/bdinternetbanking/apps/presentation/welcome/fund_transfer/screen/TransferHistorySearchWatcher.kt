/*
 * Filters a dropdown list as the user types, passing the full edited text to the adapter's filter
 * after each change.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.fund_transfer.screen

import android.text.Editable
import android.text.TextWatcher
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar

class TransferHistorySearchWatcher(
    private val adapter: DropdownListAdaptar
) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        adapter.getFilter().filter(s)
    }

    /**
     * This callback and the next do nothing, so filtering runs only once the edit has been
     * applied.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }


    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
