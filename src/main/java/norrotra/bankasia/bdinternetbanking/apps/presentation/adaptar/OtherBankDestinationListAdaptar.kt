/*
 * Shows OtherBankOptions entries in beneficiary-style dialog rows with nickname, title, number,
 * bank name, an Account or Card label and a logo fetched by bankCode. accountList is the full
 * source and requestFilterList the shown list. The Filter makes a new list for each non-empty
 * query, and publishResults swaps it in. The type check in onBindViewHolder decides both the label
 * and whether the number goes through AmountFormatter.formatCardNumber. Picking a row calls the
 * listener first and then dismisses the dialog.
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

import app.core.util.AmountFormatter
import app.core.util.createCircularProgress
import app.core.util.loadImage
import config.ApiConfig

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.OtherBankOptions

import java.util.Locale

/**
 * Lists the other-bank destination accounts and cards in a dialog, each with its bank's logo, and
 * filters them by description, nickname, number or title. Picking a row reports it to the listener
 * and closes the dialog.
 */
class OtherBankDestinationListAdaptar(
    private val accountList: ArrayList<OtherBankOptions>,
    private val dialog: Dialog,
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
            .inflate(R.layout.row_beneficiary_list_dialog, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding reads requestFilterList, so a position is an index into the current search
        // result.
        val data = requestFilterList[position]
        val tvNickname = holder.itemView.findViewById<View>(R.id.tvNickName) as TextView
        val tvAcTitle = holder.itemView.findViewById<View>(R.id.tvAcTitle) as TextView
        val tvAcno = holder.itemView.findViewById<View>(R.id.tvAccountno) as TextView
        val tvBankname = holder.itemView.findViewById<View>(R.id.tvBankName) as TextView
        val tvType = holder.itemView.findViewById<View>(R.id.tvType) as TextView
        val bankicon = holder.itemView.findViewById<View>(R.id.iv_bankicon) as ImageView

        // An empty nickname falls back to the account title.
        tvNickname.text = if (data.nickName.isEmpty()) data.accountTitle else data.nickName
        tvAcTitle.text = data.accountTitle
        tvBankname.text = data.bankName
        // Type "A" is an account; any other type is a card, shown with card-number formatting.
        if (data.type == "A") {
            tvAcno.text = data.accountNo
            tvType.text = "Account"
        } else {
            tvAcno.text = AmountFormatter.formatCardNumber(data.accountNo)
            tvType.text = "Card"
        }

        // This URL is built from ApiConfig.baseUrl, not the BASE_URL member used by the MFS and
        // operator logos; for example, bankCode 42 gives baseUrl + "access/v1/bankimage/42".
        val bankimage = ApiConfig.baseUrl + "access/v1/bankimage/" + data.bankCode
        bankicon.loadImage(bankimage, bankicon.context.createCircularProgress())

        holder.itemView.setOnClickListener {
            // The listener gets the option shown in this row; the dialog closes after it has run.
            listener.onItemClick(requestFilterList[position])
            dialog.dismiss()
        }
    }

    override fun getItemCount(): Int = requestFilterList.size

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                // Lowercasing with Locale.ROOT keeps matches the same under every device locale.
                val query = charSequence.toString().lowercase(Locale.ROOT)
                // An empty query restores the full list.
                val result = if (query.isEmpty()) {
                    accountList
                } else {
                    val filteredList = ArrayList<OtherBankOptions>()
                    for (row in accountList) {
                        // The search covers desc, which the row does not show, and the raw
                        // accountNo, so a card matches on its unformatted number. bankName is not
                        // searched.
                        if (row.desc.lowercase(Locale.ROOT).contains(query)
                            || row.nickName.lowercase(Locale.ROOT).contains(query)
                            || row.accountNo.lowercase(Locale.ROOT).contains(query)
                            || row.accountTitle.lowercase(Locale.ROOT).contains(query)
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
                // accountList is never modified, so an empty query after a search restores every
                // entry.
                requestFilterList = filterResults?.values as ArrayList<OtherBankOptions>
                notifyDataSetChanged()
            }
        }
    }
}
