/*
 * Shows a searchable list of AccountItem entries inside a dialog, with one row per item labelled
 * by its branchName. The adapter keeps the full list in accounts and draws rows from
 * requestFilterList, which starts as that same list. Each time the Filter from getFilter publishes
 * results, requestFilterList is replaced and the adapter is told to rebind. Tapping a row passes
 * that row's item to the OnAccountSelectListener and then cancels the dialog.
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
import onboarding.AccountItem
import java.util.Locale

class AccountListAdapter(
    accountList: ArrayList<AccountItem>,
    context: Context,
    dialog: Dialog,
    listenerInit: OnAccountSelectListener
) : RecyclerView.Adapter<AccountListAdapter.AccountViewHolder>(), Filterable {

    private val accounts: ArrayList<AccountItem>
    /**
     * These are the rows that are shown and indexed by position. After an empty query this is the
     * same list object as accounts; otherwise it is a new list of matches.
     */
    var requestFilterList: ArrayList<AccountItem>
    private val listener: OnAccountSelectListener
    private val dialog: Dialog
    lateinit var mcontext: Context

    inner class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title = itemView.findViewById<TextView>(R.id.tvUserNameSL)
    }

    init {
        accounts = accountList
        requestFilterList = ArrayList()
        requestFilterList = accounts
        listener = listenerInit
        this.dialog = dialog
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val viewHolder = AccountViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_destination_account_dialog, parent, false)
        )
        // This is set only when the first holder is created, so reading the lateinit mcontext
        // before then throws.
        mcontext = parent.context
        return viewHolder
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val item = requestFilterList[position]
        holder.title.text = item.branchName.toString()
        holder.title.setOnClickListener { selectItem(position) }
    }


    /**
     * The item is looked up by position in the current filtered list, so the listener receives the
     * item shown in the tapped row, and only then is the dialog closed.
     */
    private fun selectItem(position: Int) {
        var item = requestFilterList[position]
        listener.onSelect(item)
        dialog.cancel()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filteredList: ArrayList<AccountItem>
                // An empty query hands back the full accounts list itself, not a copy.
                filteredList = if (constraint.toString().length == 0) {
                    accounts
                } else {
                    val filteredOperators = ArrayList<AccountItem>()
                    for (item in accounts) {
                        // The match is a case-insensitive substring test using Locale.ROOT. For
                        // example, the query "MAIN" lowercases to "main" and matches the branch
                        // "Old Main Road".
                        if ((item.branchName.toString()).lowercase(Locale.ROOT).contains(
                                (constraint.toString()).lowercase(Locale.ROOT)
                            )
                        ) {
                            filteredOperators.add(item)
                        }
                    }
                    filteredOperators
                }
                val filterResults = FilterResults()
                filterResults.values = filteredList

                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {

                // This runs on the main thread after performFiltering returns. Swapping the list
                // before notifyDataSetChanged makes getItemCount and onBindViewHolder read the new
                // rows.
                requestFilterList = results?.values as ArrayList<AccountItem>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return requestFilterList.size
    }

    interface OnAccountSelectListener {
        fun onSelect(item: AccountItem)
    }
}
