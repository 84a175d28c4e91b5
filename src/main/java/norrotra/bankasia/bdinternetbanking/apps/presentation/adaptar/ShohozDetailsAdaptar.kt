/*
 * Shows label/value rows from detailsList and can narrow them with filter. Binding and the item
 * count read requestFilterList, which starts as the same list as detailsList. filter replaces
 * requestFilterList with a new list of matches, or restores detailsList for an empty query, and
 * then redraws every row. detailsList itself is never modified, so clearing the search always
 * brings back the full set in its original order.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ShohozDetailsDto

import java.util.Locale

/**
 * Lists the label/value pairs of a ticket payment's details, and narrows them to the pairs whose
 * label or value contains a search text.
 */
class ShohozDetailsAdaptar(
    private val detailsList: ArrayList<ShohozDetailsDto>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The same list object as detailsList until filter replaces it.
    var requestFilterList: ArrayList<ShohozDetailsDto> = detailsList

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_shohoz_details, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * Reads from requestFilterList, so positions refer to the filtered rows, not to detailsList.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = requestFilterList[position]
        val tvLabel = holder.itemView.findViewById<View>(R.id.tv_label) as TextView
        val tvValue = holder.itemView.findViewById<View>(R.id.tv_value) as TextView
        tvLabel.text = data.label
        tvValue.text = data.value
    }

    override fun getItemCount(): Int = requestFilterList.size

    /** Keeps the pairs whose label or value contains text; an empty text shows them all. */
    fun filter(text: String) {
        // Both the query and each field are lowercased with Locale.ROOT, which makes the match
        // case-insensitive: "FARE" finds a label "Fare total".
        val query = text.lowercase(Locale.ROOT)
        requestFilterList = if (query.isEmpty()) {
            detailsList
        } else {
            val filteredList = ArrayList<ShohozDetailsDto>()
            for (row in detailsList) {
                // A match in either field is enough. A row that matches in both is still added
                // only once, because the two tests share one if.
                if (row.label.toString().lowercase(Locale.ROOT).contains(query)
                    || row.value.toString().lowercase(Locale.ROOT).contains(query)
                ) {
                    filteredList.add(row)
                }
            }
            filteredList
        }
        // notifyDataSetChanged redraws every row, because the whole list object was swapped rather
        // than individual items changed.
        notifyDataSetChanged()
    }
}
