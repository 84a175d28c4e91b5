/*
 * Shows own-bank beneficiaries (OwnBankViewBeneficiaryDto) in the destination picker, with
 * nickname, title and either the account number or the card number. accountList is the full source
 * and requestFilterList the shown list. Each non-empty query builds a new list in
 * performFiltering, and publishResults swaps it in. Binding, the item count and clicks all read
 * requestFilterList, and a pick calls the listener before the dialog is dismissed.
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
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OwnBankViewBeneficiaryDto

import java.util.Locale

/**
 * Lists the own-bank beneficiary accounts in the destination picker dialog and filters them by
 * nickname, account number or title. Picking a row reports it to the listener and closes the
 * dialog.
 */
class OwnBankDestinationAccountAdaptar(
    private val accountList: ArrayList<OwnBankViewBeneficiaryDto>,
    private val dialog: Dialog,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    // The same list object as accountList until a filter result replaces it.
    var requestFilterList: ArrayList<OwnBankViewBeneficiaryDto> = accountList

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(item: OwnBankViewBeneficiaryDto)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_account_dialog, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position is an index into the current search result in requestFilterList.
        val data = requestFilterList[position]
        val tvNickname = holder.itemView.findViewById<View>(R.id.tvNickName) as TextView
        val tvAcTitle = holder.itemView.findViewById<View>(R.id.tvAcTitle) as TextView
        val tvAcno = holder.itemView.findViewById<View>(R.id.tvAccountno) as TextView

        // An empty nickname falls back to the account title.
        tvNickname.text = if (data.nickname.isEmpty()) data.destinationAccountTitle else data.nickname
        tvAcTitle.text = data.destinationAccountTitle
        // Destinations starting with 101 are cards and show the card number, as the screen does.
        tvAcno.text = if (data.destinationAccount.startsWith("101")) data.cardNo else data.destinationAccount

        holder.itemView.setOnClickListener {
            listener.onItemClick(requestFilterList[position])
            dialog.dismiss()
        }
    }

    override fun getItemCount(): Int = requestFilterList.size

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                // Lowercasing with Locale.ROOT keeps matching the same on every device locale.
                val query = charSequence.toString().lowercase(Locale.ROOT)
                // An empty query restores the full list.
                val resultList = if (query.isEmpty()) {
                    accountList
                } else {
                    val filteredList = ArrayList<OwnBankViewBeneficiaryDto>()
                    for (row in accountList) {
                        // cardNo is searched for every row, even for accounts whose row shows
                        // destinationAccount, so a query can match a number that is not visible in
                        // that row.
                        if (row.nickname.lowercase(Locale.ROOT).contains(query)
                            || row.destinationAccount.lowercase(Locale.ROOT).contains(query)
                            || row.destinationAccountTitle.lowercase(Locale.ROOT).contains(query)
                            || row.cardNo.lowercase(Locale.ROOT).contains(query)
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
                // accountList is untouched, so clearing the query brings back every account.
                requestFilterList = filterResults?.values as ArrayList<OwnBankViewBeneficiaryDto>
                notifyDataSetChanged()
            }
        }
    }
}
