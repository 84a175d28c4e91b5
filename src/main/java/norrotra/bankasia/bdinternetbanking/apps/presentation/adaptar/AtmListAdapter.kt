/*
 * Shows ATM entries in a RecyclerView and narrows them with a case-insensitive text search. The
 * adapter always draws from requestFilterList. getFilter builds a new list from the full atmList
 * on a worker thread, and publishResults swaps it in on the UI thread, so this code never changes
 * atmList itself. A row tap hands the bound DrabeRenDto to OnItemClickListener.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.DrabeRenDto

import java.util.Locale

/**
 * Lists the bank's ATMs (name, address) and filters them by name or address. Tapping a row passes
 * the ATM to the listener, which opens it on the map.
 */
class AtmListAdapter(
    private val atmList: ArrayList<DrabeRenDto>,
    private val context: Context,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    // The same list object as atmList until a filter result replaces it.
    var requestFilterList: ArrayList<DrabeRenDto> = atmList

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(position: DrabeRenDto)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.row_atm_list, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * Views are looked up on every bind because MyViewHolder keeps no references. The click lambda
     * captures data itself, so a tap reports the entry shown at bind time even if the list changes
     * before the tap.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = requestFilterList[position]
        val tvAtmName = holder.itemView.findViewById<View>(R.id.tv_atm_name) as TextView
        val tvAtmAddress = holder.itemView.findViewById<View>(R.id.tv_atm_address) as TextView

        tvAtmName.text = data.atmName
        tvAtmAddress.text = data.atmAddress

        holder.itemView.setOnClickListener { listener.onItemClick(data) }
    }

    override fun getItemCount(): Int = requestFilterList.size

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                // The query and each field are lowercased with Locale.ROOT, so matching ignores
                // case and does not depend on the device language. For example, "GATE" becomes
                // "gate" and keeps a row named "North Gate". A null charSequence becomes the text
                // "null" through toString.
                val query = charSequence.toString().lowercase(Locale.ROOT)
                // An empty query restores the full list.
                val resultList = if (query.isEmpty()) {
                    atmList
                } else {
                    val filteredList = ArrayList<DrabeRenDto>()
                    // Keeps the original order of atmList. toString turns a null field into the
                    // text "null", and a row matches when the query appears anywhere in its name
                    // or its address.
                    for (row in atmList) {
                        if (row.atmName.toString().lowercase(Locale.ROOT).contains(query)
                            || row.atmAddress.toString().lowercase(Locale.ROOT).contains(query)
                        ) {
                            filteredList.add(row)
                        }
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // Replaces the shown list with the result list and redraws every row, since no
                // per-row change information is given.
                requestFilterList = filterResults?.values as ArrayList<DrabeRenDto>
                notifyDataSetChanged()
            }
        }
    }
}
