/*
 * Narrows the biller list as the user types by passing each edited text to the adapter's filter.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen

import android.text.Editable
import android.text.TextWatcher
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.BillerListAdaptar

internal class BillerListTextWatcher(
    private val adapter: BillerListAdaptar,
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
   * Only this callback acts, so filtering sees the final text. Filter.filter works asynchronously
   * and publishes its results back to the adapter.
   */
  override fun afterTextChanged(s: Editable) {
    adapter.filter.filter(s)
  }
}
