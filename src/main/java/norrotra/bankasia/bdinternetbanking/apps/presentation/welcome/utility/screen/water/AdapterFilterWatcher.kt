/*
 * Narrows the dropdown list as the user types by refiltering the adapter with the field's full
 * current text after each edit.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.water

import android.text.Editable
import android.text.TextWatcher
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar

// Filters the dropdown adapter with the text typed so far.
class AdapterFilterWatcher(
   @JvmField val adapter: DropdownListAdaptar
) : TextWatcher {

   override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
   }

   override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
   }

   override fun afterTextChanged(s: Editable) {
      // Filter.filter runs asynchronously, so the list updates after this call returns.
      adapter.filter.filter(s)
   }
}
