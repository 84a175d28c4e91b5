/*
 * Backs the biller picker dialog's RecyclerView with BillerModel rows showing nickname, customer
 * code and bill type description. The rows come from requestFilterList, which is set in one of two
 * ways: getFilter fills it from a case-insensitive search over billerList, or filterList replaces
 * it with any list the caller supplies. fillter is a shorthand that starts the asynchronous
 * filter. A row tap reports the biller to OnItemClickListener before dismissing the dialog.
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
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BillerModel

import java.util.Locale

/**
 * Lists the saved billers in the biller picker dialog and filters them by nickname, customer code
 * or customer name. Picking a row passes the biller to the listener and closes the dialog.
 */
class BillerListAdaptar(
    private val billerList: ArrayList<BillerModel>,
    private val dialog: Dialog,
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
            .inflate(R.layout.row_biller_list_dialog, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * The nickname check trims first, so a value of only spaces or the literal text "null" (for
     * example " null ") shows customerName instead. The tap handler reads requestFilterList at tap
     * time, using the bound position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = requestFilterList[position]
        val tvNickName = holder.itemView.findViewById<View>(R.id.tv_nick_name) as TextView
        val tvCustomerCode = holder.itemView.findViewById<View>(R.id.tv_customer_code) as TextView
        val tvBillType = holder.itemView.findViewById<View>(R.id.tv_bill_type) as TextView
        // A blank nickname falls back to the customer name.
        tvNickName.text = if (item.nickName.trim().isEmpty() || item.nickName.trim() == "null") item.customerName else item.nickName
        tvCustomerCode.text = item.customerCode
        tvBillType.text = item.billtypedes
        holder.itemView.setOnClickListener {
            listener.onItemClick(requestFilterList[position])
            dialog.dismiss()
        }
    }

    override fun getItemCount(): Int = requestFilterList.size

    /** Shows the given list as it is, without filtering. */
    fun filterList(list: ArrayList<BillerModel>) {
        // A later search still scans billerList, not the list passed here, so the next filter
        // result replaces this list.
        requestFilterList = list
        notifyDataSetChanged()
    }

    /**
     * Delegates to Filter.filter, which returns at once. The shown list changes only when
     * publishResults later runs on the UI thread.
     */
    fun fillter(text: String) {
        filter.filter(text)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val query = charSequence.toString().lowercase(Locale.ROOT)
                // An empty query restores the full list.
                val result = if (query.isEmpty()) {
                    billerList
                } else {
                    val filteredList = ArrayList<BillerModel>()
                    // A biller matches when its nickname, customer code or customer name contains
                    // the query. For example, "12" keeps a biller whose customer code contains
                    // "12" even if neither name does. The raw nickName is searched here, not the
                    // displayed fallback, so a stored "null" nickname matches the query "nu".
                    for (row in billerList) {
                        if (row.nickName.lowercase(Locale.ROOT).contains(query)
                            || row.customerCode.lowercase(Locale.ROOT).contains(query)
                            || row.customerName.lowercase(Locale.ROOT).contains(query)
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
                requestFilterList = filterResults?.values as ArrayList<BillerModel>
                notifyDataSetChanged()
            }
        }
    }
}
