/*
 * Shows branch locations in a RecyclerView with name, address and phone per row, and narrows them
 * by a case-insensitive search over name and address. Rows are inflated with the Context given at
 * construction and read from requestFilterList. getFilter derives a new list from branchList,
 * which is left untouched, and publishResults swaps it in. A row tap hands the BranchLocationDto
 * at that position to OnItemClickListener.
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
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.BranchLocationDto

import java.util.Locale

/**
 * Lists the bank's branches (name, address, phone) and filters them by name or address. Tapping
 * a row passes the branch to the listener, which opens it on the map.
 */
class BranchListAdapter(
    private val branchList: ArrayList<BranchLocationDto>,
    private val context: Context,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    // The same list object as branchList until a filter result replaces it.
    var requestFilterList: ArrayList<BranchLocationDto> = branchList

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(position: BranchLocationDto)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.row_branch_list, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * Views are found on every bind since MyViewHolder holds no references. Unlike AtmListAdapter,
     * the tap looks the entry up in requestFilterList at tap time by the bound position, rather
     * than capturing the bound data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = requestFilterList[position]
        val tvBranchName = holder.itemView.findViewById<View>(R.id.tv_branch_name) as TextView
        val tvBranchAddress = holder.itemView.findViewById<View>(R.id.tv_branch_address) as TextView
        val tvBranchPhone = holder.itemView.findViewById<View>(R.id.tv_branch_phone) as TextView

        tvBranchName.text = data.branchName
        tvBranchAddress.text = data.branchAddress
        tvBranchPhone.text = data.phone

        holder.itemView.setOnClickListener { listener.onItemClick(requestFilterList[position]) }
    }

    override fun getItemCount(): Int = requestFilterList.size

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                // Locale.ROOT keeps lowercasing independent of the device language. A null
                // charSequence turns into the text "null" and is searched as such.
                val query = charSequence.toString().lowercase(Locale.ROOT)
                // An empty query restores the full list.
                val result = if (query.isEmpty()) {
                    branchList
                } else {
                    val filteredList = ArrayList<BranchLocationDto>()
                    // toString makes a nullable name or address searchable, with a null field
                    // becoming the text "null". A branch matches when either field contains the
                    // query; for example, "gate" keeps one named "East Gate".
                    for (row in branchList) {
                        if (row.branchName.toString().lowercase(Locale.ROOT).contains(query)
                            || row.branchAddress.toString().lowercase(Locale.ROOT).contains(query)
                        ) {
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
                // Installs the result on the UI thread and redraws every row.
                requestFilterList = filterResults?.values as ArrayList<BranchLocationDto>
                notifyDataSetChanged()
            }
        }
    }
}
