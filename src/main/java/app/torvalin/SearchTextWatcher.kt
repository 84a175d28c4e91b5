/*
 * Live search: each text change passes the typed text to the router's adapter filter, then asks
 * the adapter to redraw; the before and after callbacks do nothing.
 */
package app.torvalin

import android.text.Editable
import android.text.TextWatcher

class SearchTextWatcher(private val router: ScreenRouter) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        ScreenRouter.adapterOf(router).filter.filter(s)
        ScreenRouter.adapterOf(router).notifyDataSetChanged()
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
