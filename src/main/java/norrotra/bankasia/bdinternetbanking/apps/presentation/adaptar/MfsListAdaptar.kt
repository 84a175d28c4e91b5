/*
 * Binds saved MFS wallets (TorvaLinResponse) into beneficiary-style dialog rows with nickname,
 * title, number, MFS type and a logo fetched from the server by mfsCode. accountList stays the
 * unfiltered source. The Filter builds a new list for each non-empty query, and publishResults
 * swaps it into requestFilterList, which onBindViewHolder, getItemCount and the click handlers all
 * read. A selection goes to the listener before the dialog is dismissed.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar

import android.app.Dialog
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
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.TorvaLinResponse

import java.util.Locale

/**
 * Lists the saved MFS wallets in the wallet picker dialog, each with its MFS logo, and filters them
 * by nickname, wallet number, title or MFS name. Picking a row reports it to the listener and
 * closes the dialog.
 */
class MfsListAdaptar(
    private val accountList: ArrayList<TorvaLinResponse>,
    private val dialog: Dialog,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    // The same list object as accountList until a filter result replaces it.
    var requestFilterList: ArrayList<TorvaLinResponse> = accountList

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(item: TorvaLinResponse)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_beneficiary_list_dialog, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows bind from requestFilterList, so a position is an index into the current search
        // result, not into accountList.
        val data = requestFilterList[position]
        val tvNickname = holder.itemView.findViewById<View>(R.id.tvNickName) as TextView
        val tvAcTitle = holder.itemView.findViewById<View>(R.id.tvAcTitle) as TextView
        val tvAcno = holder.itemView.findViewById<View>(R.id.tvAccountno) as TextView
        val tvMfsName = holder.itemView.findViewById<View>(R.id.tvBankName) as TextView
        val ivIcon = holder.itemView.findViewById<View>(R.id.iv_bankicon) as ImageView

        // A blank nickname falls back to the wallet title.
        tvNickname.text = if (data.nickName.isNullOrBlank()) data.mfsAccountTitle else data.nickName
        tvAcTitle.text = data.mfsAccountTitle
        tvAcno.text = data.mfsAccountNo
        tvMfsName.text = data.typeDesc

        // The logo URL is ApiConfig.BASE_URL plus the wallet's mfsCode; for example, code X gives
        // BASE_URL + "access/v1/mfsimage/X". loadImage is given a circular progress drawable built
        // from the view's context.
        val imgUrl = ApiConfig.BASE_URL + "access/v1/mfsimage/" + data.mfsCode
        ivIcon.loadImage(imgUrl, ivIcon.context.createCircularProgress())

        holder.itemView.setOnClickListener {
            // The listener gets the wallet shown in this row; the dialog closes after it has run.
            listener.onItemClick(requestFilterList[position])
            dialog.dismiss()
        }
    }

    override fun getItemCount(): Int = requestFilterList.size

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                // Lowercasing with Locale.ROOT keeps the match independent of the device locale.
                val query = charSequence.toString().lowercase(Locale.ROOT)
                // An empty query restores the full list.
                val resultList = if (query.isEmpty()) {
                    accountList
                } else {
                    val filteredList = ArrayList<TorvaLinResponse>()
                    for (row in accountList) {
                        // Each field goes through toString() first, so a null field becomes the
                        // text "null" and a query such as "nul" matches it. A row is kept if any
                        // one of the four fields contains the query.
                        if (row.nickName.toString().lowercase(Locale.ROOT).contains(query)
                            || row.mfsAccountNo.toString().lowercase(Locale.ROOT).contains(query)
                            || row.mfsAccountTitle.toString().lowercase(Locale.ROOT).contains(query)
                            || row.typeDesc.toString().lowercase(Locale.ROOT).contains(query)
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
                // Swapping the reference and calling notifyDataSetChanged redraws all rows.
                // accountList itself is untouched, so clearing the query brings every wallet back.
                requestFilterList = filterResults?.values as ArrayList<TorvaLinResponse>
                notifyDataSetChanged()
            }
        }
    }
}
