/*
 * Binds a fixed list of currency rates into row_currency_list rows, each showing the currency name
 * and either its buy or its sell rate. The choice between the two rates is made once, at
 * construction. The adapter never changes the list itself; RecyclerView calls onCreateViewHolder,
 * onBindViewHolder and getItemCount as rows scroll into view.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CurrencyDto

/**
 * Lists the exchange rates, one row per currency. rateType "buy" shows the buying rate; any other
 * value shows the selling rate.
 */
class CurrencyListAdapter(
    private val currencyList: ArrayList<CurrencyDto>,
    private val rateType: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_currency_list, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = currencyList[position]
        // Views are looked up on every bind rather than held in MyViewHolder, so each recycled row
        // repeats the findViewById calls.
        val tvCurrencyName = holder.itemView.findViewById<View>(R.id.tv_currency_name) as TextView
        val tvCurrencyRate = holder.itemView.findViewById<View>(R.id.tv_currency_rate) as TextView

        tvCurrencyName.text = data.currencyName
        // The match is exact and case-sensitive, so a rateType of "Buy" or "BUY" shows the selling
        // rate.
        tvCurrencyRate.text = if (rateType == "buy") data.buyRate else data.sellRate
    }

    override fun getItemCount(): Int = currencyList.size
}
