/*
 * Passes each edit of a text field to the branch list adapter's filter, so the shown branches
 * narrow as the user types.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen

import android.text.Editable
import android.text.TextWatcher

import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.BranchListAdaptar

class BranchFilterTextWatcher(private val adapter: BranchListAdaptar) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        /**
         * Filters only once the edit is applied, passing the whole current text.
         */
        override fun afterTextChanged(s: Editable) {
            adapter.filter.filter(s)
        }
    }
