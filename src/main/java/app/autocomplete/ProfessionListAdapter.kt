/*
 * Displays ProfessionItem entries in a dialog's RecyclerView and filters them by name as the user
 * types. The professions field keeps the complete list, while requestFilterList is the list
 * actually drawn and is swapped by the Filter returned from getFilter. Filtering computes the
 * matches in performFiltering and applies them in publishResults, which triggers a full rebind. A
 * tap on a row sends its item to OnProfessionSelectListener and then cancels the dialog.
 */
package app.autocomplete

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import norrotra.bankasia.bdinternetbanking.apps.R
import onboarding.ProfessionItem
import java.util.Locale

class ProfessionListAdapter(
    accountList: ArrayList<ProfessionItem>,
    context: Context,
    dialog: Dialog,
    listenerInit: OnProfessionSelectListener
) : RecyclerView.Adapter<ProfessionListAdapter.ProfessionViewHolder>(), Filterable {

    private val professions: ArrayList<ProfessionItem>
    /**
     * This holds the currently visible subset. It starts as the same object as professions and is
     * reassigned on every published filter result.
     */
    var requestFilterList: ArrayList<ProfessionItem>

    private val listener: OnProfessionSelectListener
    private val dialog: Dialog
    lateinit var mcontext: Context

    inner class ProfessionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title = itemView.findViewById<TextView>(R.id.tvUserNameSL)
    }

    init {
        professions = accountList
        requestFilterList = ArrayList()
        requestFilterList = professions
        listener = listenerInit
        this.dialog = dialog
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfessionViewHolder {
        val viewHolder = ProfessionViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_destination_account_dialog, parent, false)
        )
        // The context is captured from the parent view, so it is uninitialized until the first row
        // is inflated.
        mcontext = parent.context
        return viewHolder
    }

    override fun onBindViewHolder(holder: ProfessionViewHolder, position: Int) {
        val item = requestFilterList[position]
        holder.title.text = item.name.toString()
        holder.title.setOnClickListener { selectItem(position) }
    }


    /**
     * The tapped position indexes the filtered list, so the item passed on matches the row label
     * the user saw. The dialog closes after the callback returns.
     */
    private fun selectItem(position: Int) {
        var item = requestFilterList[position]
        listener.onSelect(item)
        dialog.cancel()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filteredList: ArrayList<ProfessionItem>
                // An empty constraint yields the professions list itself, showing all entries
                // again.
                filteredList = if (constraint.toString().length == 0) {
                    professions
                } else {
                    val filteredOperators = ArrayList<ProfessionItem>()
                    for (item in professions) {
                        // Each name and the query are lowercased with Locale.ROOT and compared by
                        // substring. For example, the query "ENG" becomes "eng" and keeps
                        // "Engineer" as "engineer" while dropping "Teacher".
                        if ((item.name.toString()).lowercase(Locale.ROOT).contains(
                                (constraint.toString()).lowercase(Locale.ROOT)
                            )
                        )
                            filteredOperators.add(item)
                    }

                    filteredOperators
                }
                val filterResults = FilterResults()
                filterResults.values = filteredList

                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {

                // This is called on the main thread with the list built by performFiltering. It
                // becomes the new source for getItemCount and binding before notifyDataSetChanged
                // redraws.
                requestFilterList = results?.values as ArrayList<ProfessionItem>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return requestFilterList.size
    }

    interface OnProfessionSelectListener {
        fun onSelect(item: ProfessionItem)
    }
}
