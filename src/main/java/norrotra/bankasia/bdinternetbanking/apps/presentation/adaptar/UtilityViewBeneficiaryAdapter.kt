/*
 * Shows saved billers from billerList and narrows them through the Filterable contract.
 * performFiltering builds a new list of matches, or returns billerList itself for an empty query.
 * publishResults swaps that list into requestFilterList and redraws. Binding, counting and the
 * edit and delete taps all read requestFilterList. Filtered lists hold the same BillerModel
 * objects as billerList, and the listener tells edit from delete only by oprMode, which is set
 * just before each call.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillerModel

import java.util.Locale

/**
 * Lists the saved utility billers and filters them by a search string. It reports edit and delete
 * taps through the listener, with the row's oprMode set first ("E" or "D").
 */
class UtilityViewBeneficiaryAdapter(
    private val billerList: ArrayList<BillerModel>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    // The same list object as billerList until a filter result replaces it.
    var requestFilterList: ArrayList<BillerModel> = billerList

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(item: BillerModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_view_list, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * A nickname that trims to an empty string or to the text "null" (for example "  " or " null
     * ") shows customerName instead.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = requestFilterList[position]
        val tvNickName = holder.itemView.findViewById<View>(R.id.tv_nick_name) as TextView
        val tvCustomerName = holder.itemView.findViewById<View>(R.id.tv_account_title) as TextView
        val tvCustomerCode = holder.itemView.findViewById<View>(R.id.tv_account_no) as TextView
        val tvBillType = holder.itemView.findViewById<View>(R.id.tv_type_desc) as TextView
        val tvStatus = holder.itemView.findViewById<View>(R.id.tv_status) as TextView
        val ivEdit = holder.itemView.findViewById<View>(R.id.iv_edit) as ImageView
        val ivDelete = holder.itemView.findViewById<View>(R.id.iv_delete) as ImageView

        // A blank nickname falls back to the customer name.
        tvNickName.text = if (data.nickName.trim().isEmpty() || data.nickName.trim() == "null") data.customerName else data.nickName
        tvCustomerName.text = data.customerName
        tvCustomerCode.text = data.customerCode
        tvBillType.text = data.billtypedes
        // Only "Y" counts as active.
        val isActive = data.status == "Y"
        // Active and Inactive are literal English texts rather than resources. A lowercase "y"
        // shows Inactive.
        tvStatus.text = if (isActive) "Active" else "Inactive"
        tvStatus.setTextColor(Color.parseColor(if (isActive) "#288435" else "#F13530"))

        // Both lambdas read requestFilterList when tapped, so they report the entry at the bound
        // position in whichever list is current at that moment.
        ivEdit.setOnClickListener {
            // oprMode is set on the shared row object, so it persists on the entry in billerList
            // too.
            val item = requestFilterList[position]
            item.oprMode = "E"
            listener.onItemClick(item)
        }
        ivDelete.setOnClickListener {
            val item = requestFilterList[position]
            item.oprMode = "D"
            listener.onItemClick(item)
        }
    }

    override fun getItemCount(): Int = requestFilterList.size

    /**
     * A new Filter is built on every call, so it keeps no state between searches beyond what
     * publishResults writes into requestFilterList.
     */
    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Under the android.widget.Filter contract this runs on a worker thread. It only reads
             * billerList and builds a new list, and it touches no views.
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                // toString() on a null CharSequence yields "null", so a null query searches for
                // that text instead of restoring the list.
                val query = charSequence.toString().lowercase(Locale.ROOT)
                // An empty query restores the full list.
                val result = if (query.isEmpty()) {
                    billerList
                } else {
                    val filteredList = ArrayList<BillerModel>()
                    for (row in billerList) {
                        // A row matches when any of four fields contains the query, ignoring case:
                        // "ele" finds a billtypedes of "Electricity".
                        if (row.nickName.lowercase(Locale.ROOT).contains(query)
                            || row.customerCode.lowercase(Locale.ROOT).contains(query)
                            || row.customerName.lowercase(Locale.ROOT).contains(query)
                            || row.billtypedes.lowercase(Locale.ROOT).contains(query)
                        ) {
                            filteredList.add(row)
                        }
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                // values holds either billerList itself or a new ArrayList, so it is always an
                // ArrayList<BillerModel>.
                filterResults.values = result
                return filterResults
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // publishResults runs on the UI thread. The unchecked cast holds because
                // performFiltering always stores an ArrayList<BillerModel> in values.
                requestFilterList = filterResults?.values as ArrayList<BillerModel>
                notifyDataSetChanged()
            }
        }
    }
}
