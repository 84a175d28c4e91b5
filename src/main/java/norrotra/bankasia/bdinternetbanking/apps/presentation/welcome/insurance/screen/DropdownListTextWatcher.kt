/*
 * Filters the dropdown list as the text changes by passing each edit to the adapter's filter.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen

import android.text.Editable
import android.text.TextWatcher
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.DropdownListAdaptar

internal class DropdownListTextWatcher(
    private val adapter: DropdownListAdaptar,
) : TextWatcher {
  override fun beforeTextChanged(
    s: CharSequence,
    i: Int,
    i2: Int,
    i3: Int,
  ) {
  }

  override fun onTextChanged(
    s: CharSequence,
    i: Int,
    i2: Int,
    i3: Int,
  ) {
  }

  /**
   * The two earlier callbacks do nothing. Filter.filter runs asynchronously on the final text and
   * then updates the adapter.
   */
  override fun afterTextChanged(s: Editable) {
    adapter.filter.filter(s)
  }
}
