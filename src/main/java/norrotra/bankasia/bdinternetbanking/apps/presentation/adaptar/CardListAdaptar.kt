/*
 * Displays registered cards with holder name, card description, masked number, currency
 * description and a coloured active or inactive status. Each row carries edit and delete icons.
 * Both set oprMode on the CardInfoResponseDto and pass it to the same OnItemClickListener
 * callback, so the listener must read oprMode to tell the two actions apart. Searching goes
 * through getFilter, which narrows cardList by masked number, name or description and installs the
 * result as requestFilterList.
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
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CardInfoResponseDto

import java.util.Locale

/**
 * Lists the customer's registered cards. It reports edit and delete taps through the listener,
 * with the card's oprMode set first ("E" or "D"), and filters the cards by number, name or type.
 */
class CardListAdaptar(
    private val cardList: ArrayList<CardInfoResponseDto>,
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
            .inflate(R.layout.row_view_list, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * Reuses the row_view_list layout, whose ids do not match the card fields. tv_nick_name holds
     * nameOnCard, tv_account_title holds cardDesc, tv_account_no holds the masked number and
     * tv_type_desc holds the currency description.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = requestFilterList[position]
        val tvNameOnCard = holder.itemView.findViewById<View>(R.id.tv_nick_name) as TextView
        val tvCardDesc = holder.itemView.findViewById<View>(R.id.tv_account_title) as TextView
        val tvCardNo = holder.itemView.findViewById<View>(R.id.tv_account_no) as TextView
        val tvCurrency = holder.itemView.findViewById<View>(R.id.tv_type_desc) as TextView
        val tvStatus = holder.itemView.findViewById<View>(R.id.tv_status) as TextView
        val ivEdit = holder.itemView.findViewById<View>(R.id.iv_edit) as ImageView
        val ivDelete = holder.itemView.findViewById<View>(R.id.iv_delete) as ImageView

        tvNameOnCard.text = data.nameOnCard
        tvCardDesc.text = data.cardDesc
        tvCardNo.text = data.maskCard
        tvCurrency.text = data.currencyCodeDesc
        // Only "Y" counts as active.
        val isActive = data.status == "Y"
        // Any status other than exactly "Y", including null, "y" or an empty string, shows
        // Inactive in red. "Y" shows Active in green.
        tvStatus.text = if (isActive) "Active" else "Inactive"
        tvStatus.setTextColor(Color.parseColor(if (isActive) "#288435" else "#F13530"))

        // Each icon has its own listener, separate from the row, and each reads requestFilterList
        // at tap time using the bound position.
        ivEdit.setOnClickListener {
            // oprMode is set on the shared row object, so it persists on the entry in cardList too.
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

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                // Lowercasing with Locale.ROOT makes the match ignore case under any locale. A
                // null charSequence is searched as the text "null".
                val query = charSequence.toString().lowercase(Locale.ROOT)
                // An empty query restores the full list.
                val resultList = if (query.isEmpty()) {
                    cardList
                } else {
                    val filteredList = ArrayList<CardInfoResponseDto>()
                    for (row in cardList) {
                        // toString makes nullable fields searchable, with a null one becoming
                        // "null". A card matches on any of the three fields; for example, "4321"
                        // keeps a card whose masked number ends in 4321.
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
                filterResults.values = resultList
                return filterResults
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // Swaps in the result on the UI thread and redraws every row.
                requestFilterList = filterResults?.values as ArrayList<CardInfoResponseDto>
                notifyDataSetChanged()
            }
        }
    }
}
