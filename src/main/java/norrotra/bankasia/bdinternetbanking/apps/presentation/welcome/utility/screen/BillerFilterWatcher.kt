/*
 * Refilters the biller list on every text change: it passes the whole current text, null included,
 * to the activity adapter's filter, then notifies the adapter. The before and after hooks do
 * nothing.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen

import android.text.Editable
import android.text.TextWatcher

class BillerFilterWatcher(private val activity: BillerListActivity) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        activity.adapter.filter.filter(s)
        activity.adapter.notifyDataSetChanged()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
