/*
 * Supplies the card picker dialog with CardInfoResponseDto rows showing masked number, name on
 * card and card description. The rows come from requestFilterList. getFilter fills it with a
 * case-insensitive substring match over those same three fields, always starting from the full
 * cardList. Picking a row reports the card to OnItemClickListener and then dismisses the dialog
 * given at construction.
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
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CardInfoResponseDto

import java.util.Locale

/**
 * Lists the customer's cards in the card picker dialog (masked number, name on card, card type)
 * and filters them by number, name or type. Picking a row reports the card to the listener and
 * closes the dialog.
 */
class CardListNewAdapter(
    private val cardList: ArrayList<CardInfoResponseDto>,
    private val dialog: Dialog,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    // The same list object as cardList until a filter result replaces it.
    var requestFilterList: ArrayList<CardInfoResponseDto> = cardList

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(item: CardInfoResponseDto)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_account_dialog, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * Uses the row_account_dialog layout, whose ids do not match the card fields. tvNickName shows
     * the masked number, tvAcTitle shows the name on card and tvAccountno shows the card
     * description.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = requestFilterList[position]
        val tvCardNo = holder.itemView.findViewById<View>(R.id.tvNickName) as TextView
        val tvNameOnCard = holder.itemView.findViewById<View>(R.id.tvAcTitle) as TextView
        val tvCardDesc = holder.itemView.findViewById<View>(R.id.tvAccountno) as TextView

        tvCardNo.text = data.maskCard
        tvNameOnCard.text = data.nameOnCard
        tvCardDesc.text = data.cardDesc

        // Reports first and dismisses second, reading the entry from requestFilterList at tap time
        // by the bound position.
        holder.itemView.setOnClickListener {
            listener.onItemClick(requestFilterList[position])
            dialog.dismiss()
        }
    }

    override fun getItemCount(): Int = requestFilterList.size

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                // A null charSequence becomes the text "null". Locale.ROOT keeps lowercasing the
                // same under every device language.
                val query = charSequence.toString().lowercase(Locale.ROOT)
                // An empty query restores the full list.
                val filtered = if (query.isEmpty()) {
                    cardList
                } else {
                    val filteredList = ArrayList<CardInfoResponseDto>()
                    // Matches the same three fields as CardListAdaptar. toString turns a null
                    // field into "null", and a card matches when any field contains the query; for
                    // example, "debit" keeps a card whose cardDesc contains "Debit".
                    for (row in cardList) {
                        if (row.maskCard.toString().lowercase(Locale.ROOT).contains(query)
                            || row.nameOnCard.toString().lowercase(Locale.ROOT).contains(query)
                            || row.cardDesc.toString().lowercase(Locale.ROOT).contains(query)
                        ) {
                            filteredList.add(row)
                        }
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = filtered
                return filterResults
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // Installs the result on the UI thread and redraws all rows.
                requestFilterList = filterResults?.values as ArrayList<CardInfoResponseDto>
                notifyDataSetChanged()
            }
        }
    }
}
