/*
 * Filters the list adapter held in a shared reference as a text field is edited; only
 * onTextChanged does any work.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.e_commerce.shohoz.screen

import android.text.Editable
import android.text.TextWatcher
import norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar.ShohozDetailsAdaptar
import kotlin.jvm.internal.Ref

// Filters the held adapter's items with the text as it is typed.
class SearchTextWatcher(
    private val adapterHolder: Ref.ObjectRef<ShohozDetailsAdaptar>,
) : TextWatcher {

    override fun onTextChanged(text: CharSequence, p1: Int, p2: Int, p3: Int) {
        // Reads element on every change, so the adapter currently held is filtered; Filter.filter
        // runs asynchronously.
        adapterHolder.element.filter.filter(text)
    }

    override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}

    override fun afterTextChanged(p0: Editable?) {}

}
