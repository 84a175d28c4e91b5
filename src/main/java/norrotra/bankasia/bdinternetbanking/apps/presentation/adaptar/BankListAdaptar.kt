/*
 * Feeds a dialog's RecyclerView with OtherBankOptions entries, showing only bankName, and narrows
 * them with a case-insensitive substring search on that name. getFilter builds the narrowed list
 * from bankList, which is left untouched, and publishResults swaps it into requestFilterList.
 * Every bind and the item count read requestFilterList. A row tap reports the entry to
 * OnItemClickListener and then dismisses the dialog given at construction.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.OtherBankOptions

import java.util.Locale

/**
 * Lists the banks of the bank picker dialog by name and filters them by a search string. Picking a
 * row passes it to the listener and closes the dialog.
 */
class BankListAdaptar(
    private val bankList: ArrayList<OtherBankOptions>,
    private val dialog: Dialog,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    // The same list object as bankList until a filter result replaces it.
    var requestFilterList: ArrayList<OtherBankOptions> = bankList

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(item: OtherBankOptions)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_destination_account_dialog, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * The click lambda captures only position. It looks the entry up in requestFilterList at tap
     * time, so it reports from whatever list is current then.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = requestFilterList[position]
        val tvTitle = holder.itemView.findViewById<View>(R.id.tvUserNameSL) as TextView
        tvTitle.text = item.bankName
        holder.itemView.setOnClickListener {
            // The listener gets the entry before the dialog is closed.
            listener.onItemClick(requestFilterList[position])
            dialog.dismiss()
        }
    }

    override fun getItemCount(): Int = requestFilterList.size

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                // Lowercasing with Locale.ROOT makes "BANK" and "bank" the same query under any
                // device language. A null charSequence turns into the text "null".
                val query = charSequence.toString().lowercase(Locale.ROOT)
                // An empty query restores the full list.
                val result = if (query.isEmpty()) {
                    bankList
                } else {
                    val filteredList = ArrayList<OtherBankOptions>()
                    // Scans the full bankList rather than the current requestFilterList, so each
                    // query starts afresh. A name matches when it contains the query anywhere; for
                    // example, "nor" keeps a name "North Star".
                    for (row in bankList) {
                        if (row.bankName.lowercase(Locale.ROOT).contains(query)) {
                            filteredList.add(row)
                        }
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // Runs on the UI thread after filtering. Swapping the list and calling
                // notifyDataSetChanged redraws all rows at once.
                requestFilterList = filterResults?.values as ArrayList<OtherBankOptions>
                notifyDataSetChanged()
            }
        }
    }
}
