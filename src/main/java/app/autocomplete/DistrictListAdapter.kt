/*
 * Lists DistrictItem entries by districtName in a dialog and lets the user narrow them by typing.
 * The full list is held in districts, and requestFilterList holds whatever is currently displayed.
 * The Filter from getFilter builds the matching subset off the main thread, then publishResults
 * swaps it in and refreshes the view. Selecting a row reports that item through
 * OnDistrictSelectListener and cancels the dialog.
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
import onboarding.DistrictItem
import java.util.Locale

class DistrictListAdapter(
    accountList: ArrayList<DistrictItem>,
    context: Context,
    dialog: Dialog,
    listenerInit: OnDistrictSelectListener
) : RecyclerView.Adapter<DistrictListAdapter.DistrictViewHolder>(), Filterable {

    private val districts: ArrayList<DistrictItem>
    /**
     * Every position-based lookup reads this list, including getItemCount, onBindViewHolder and
     * selectItem. It starts as the same object as districts.
     */
    var requestFilterList: ArrayList<DistrictItem>

    private val listener: OnDistrictSelectListener
    private val dialog: Dialog
    lateinit var mcontext: Context

    inner class DistrictViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title = itemView.findViewById<TextView>(R.id.tvUserNameSL)
    }

    init {
        districts = accountList
        requestFilterList = ArrayList()
        requestFilterList = districts
        listener = listenerInit
        this.dialog = dialog
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DistrictViewHolder {
        val viewHolder = DistrictViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_destination_account_dialog, parent, false)
        )
        // The lateinit context is only available after RecyclerView first asks for a view holder.
        mcontext = parent.context
        return viewHolder
    }

    override fun onBindViewHolder(holder: DistrictViewHolder, position: Int) {
        val item = requestFilterList[position]
        holder.title.text = item.districtName.toString()
        holder.title.setOnClickListener { selectItem(position) }
    }


    /**
     * The position refers to requestFilterList, so after filtering it picks from the matches
     * rather than from the full district list. The listener is notified before the dialog is
     * cancelled.
     */
    private fun selectItem(position: Int) {
        var item = requestFilterList[position]
        listener.onSelect(item)
        dialog.cancel()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filteredList: ArrayList<DistrictItem>
                // With no query text, the unfiltered districts list is returned as the result,
                // which restores every row.
                filteredList = if (constraint.toString().length == 0) {
                    districts
                } else {
                    val filteredOperators = ArrayList<DistrictItem>()
                    for (item in districts) {
                        // Both the name and the query are lowercased with Locale.ROOT before a
                        // contains check. For example, "nor" matches "North District" because
                        // "north district" contains "nor".
                        if ((item.districtName.toString()).lowercase(Locale.ROOT).contains(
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

                // The published value replaces the list reference, and the full refresh rebinds
                // every visible row to the new contents.
                requestFilterList = results?.values as ArrayList<DistrictItem>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return requestFilterList.size
    }

    interface OnDistrictSelectListener {
        fun onSelect(item: DistrictItem)
    }
}
