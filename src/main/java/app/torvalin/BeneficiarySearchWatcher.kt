/*
 * Re-filters the fragment's beneficiary adapter on every keystroke: onTextChanged hands the full
 * current text to the adapter's filter and then asks the adapter to redraw, while the other two
 * callbacks do nothing.
 */
package app.torvalin

import android.text.Editable
import android.text.TextWatcher

class BeneficiarySearchWatcher(
    private val fragment: OtherBankBeneficiaryFragment
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(
        s: CharSequence?, start: Int, count: Int, after: Int
    ) {}

    override fun onTextChanged(
        s: CharSequence?, start: Int, before: Int, count: Int
    ) {
        val adapter = fragment.adapter
        adapter.filter.filter(s)       // filter data
        adapter.notifyDataSetChanged() // refresh UI
    }
}
