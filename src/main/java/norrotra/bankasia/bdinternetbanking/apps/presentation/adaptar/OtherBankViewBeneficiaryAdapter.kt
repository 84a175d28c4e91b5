/*
 * Lists other-bank beneficiaries for viewing and managing, with nickname, title, number, bank
 * name, an active or inactive status and a bank logo. accountList is the unfiltered source. The
 * Filter builds a new list for each non-empty query, and publishResults swaps it into
 * requestFilterList, which binding and the click handlers read. There is no whole-row click: the
 * edit and delete icons each tag the row with an oprMode before calling the same listener method,
 * so the listener tells the actions apart by reading oprMode.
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

import app.core.util.createCircularProgress
import app.core.util.loadImage
import config.ApiConfig

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.OtherBankOptions

import java.util.Locale

/**
 * Lists the other-bank beneficiaries, each with its bank's logo, and filters them by a search
 * string. It reports edit and delete taps through the listener, with the row's oprMode set first
 * ("E" or "D").
 */
class OtherBankViewBeneficiaryAdapter(
    private val accountList: ArrayList<OtherBankOptions>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    // The same list object as accountList until a filter result replaces it.
    var requestFilterList: ArrayList<OtherBankOptions> = accountList

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(item: OtherBankOptions)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_mfs_view_list, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions index requestFilterList, the current search result, and not accountList.
        val data = requestFilterList[position]
        val tvNickName = holder.itemView.findViewById<View>(R.id.tv_nick_name) as TextView
        val tvAccountName = holder.itemView.findViewById<View>(R.id.tv_account_title) as TextView
        val tvAccountNo = holder.itemView.findViewById<View>(R.id.tv_account_no) as TextView
        val tvBankName = holder.itemView.findViewById<View>(R.id.tv_mfs_name) as TextView
        val tvStatus = holder.itemView.findViewById<View>(R.id.tv_status) as TextView
        val ivIcon = holder.itemView.findViewById<View>(R.id.iv_bankicon) as ImageView
        val ivEdit = holder.itemView.findViewById<View>(R.id.iv_edit) as ImageView
        val ivDelete = holder.itemView.findViewById<View>(R.id.iv_delete) as ImageView

        // For example, bankCode 42 gives baseUrl + "access/v1/bankimage/42"; loadImage is given a
        // circular progress drawable from the view's context.
        val imgUrl = ApiConfig.baseUrl + "access/v1/bankimage/" + data.bankCode
        ivIcon.loadImage(imgUrl, ivIcon.context.createCircularProgress())

        // A blank nickname falls back to the account title.
        tvNickName.text = if (data.nickName.trim().isEmpty()) data.accountTitle else data.nickName
        tvAccountName.text = data.accountTitle
        tvAccountNo.text = data.accountNo
        tvBankName.text = data.bankName
        // Only "Y" counts as active.
        val isActive = data.status == "Y"
        tvStatus.text = if (isActive) "Active" else "Inactive"
        // isActive drives both the label and the text color, so any status other than exactly "Y",
        // such as "N" or "y", shows Inactive in the second color.
        tvStatus.setTextColor(Color.parseColor(if (isActive) "#288435" else "#F13530"))

        ivEdit.setOnClickListener {
            // oprMode is set on the shared row object, so it persists on the entry in accountList
            // too.
            val item = requestFilterList[position]
            item.oprMode = "E"
            listener.onItemClick(item)
        }
        ivDelete.setOnClickListener {
            val item = requestFilterList[position]
            // Delete sets "D" on the same object, overwriting any earlier "E", so the most
            // recently tapped icon determines the mode.
            item.oprMode = "D"
            listener.onItemClick(item)
        }
    }

    override fun getItemCount(): Int = requestFilterList.size

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                // Locale.ROOT keeps matching independent of the device locale; for example, "ACC"
                // matches the title "My account".
                val query = charSequence.toString().lowercase(Locale.ROOT)
                // An empty query restores the full list.
                val result = if (query.isEmpty()) {
                    accountList
                } else {
                    val filteredList = ArrayList<OtherBankOptions>()
                    for (row in accountList) {
                        // Unlike the destination picker, this search includes bankName but not
                        // desc. A row is kept when any of the four fields contains the query.
                        if (row.nickName.lowercase(Locale.ROOT).contains(query)
                            || row.accountNo.lowercase(Locale.ROOT).contains(query)
                            || row.accountTitle.lowercase(Locale.ROOT).contains(query)
                            || row.bankName.lowercase(Locale.ROOT).contains(query)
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
                // accountList is untouched, so an empty query restores every beneficiary.
                requestFilterList = filterResults?.values as ArrayList<OtherBankOptions>
                notifyDataSetChanged()
            }
        }
    }
}
