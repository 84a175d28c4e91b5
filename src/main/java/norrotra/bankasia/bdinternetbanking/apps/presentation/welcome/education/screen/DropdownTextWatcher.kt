/*
 * Runs the dropdown adapter's filter on the full text after every edit; the adapter parameter is
 * nullable, yet it must be non-null, since the first change dereferences it forcibly.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen

import android.text.Editable
import android.text.TextWatcher

import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar

class DropdownTextWatcher(private val adaptar: DropdownListAdaptar?) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        adaptar!!.getFilter().filter(s)
    }

}
