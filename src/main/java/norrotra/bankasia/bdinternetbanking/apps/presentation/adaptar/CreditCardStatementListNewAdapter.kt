/*
 * Renders CreditCardStatementObjectDto transactions with date, description and an amount prefixed
 * by the line's own currency. Rows are bound straight from statementList without filtering. A row
 * tap hands that transaction to OnItemClickListener.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.core.util.AmountFormatter

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardStatementObjectDto

/**
 * Lists the transactions of a credit-card statement: date, description and amount, a purchase
 * ("D") in red and a payment ("C") in green. Tapping a row passes it to the listener.
 */
class CreditCardStatementListNewAdapter(
    private val statementList: ArrayList<CreditCardStatementObjectDto>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(item: CreditCardStatementObjectDto)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_card_statement_list, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = statementList[position]
        val tvDate = holder.itemView.findViewById<View>(R.id.tv_transaction_date) as TextView
        val tvDescription = holder.itemView.findViewById<View>(R.id.tv_description) as TextView
        val tvAmount = holder.itemView.findViewById<View>(R.id.tv_amount) as TextView

        tvDate.text = data.transactionDate
        tvDescription.text = data.description
        // The currency comes before the amount, not after it as in CreditCardStatementListAdapter.
        // orEmpty turns a null currency into an empty string, leaving just a space before the
        // formatted amount.
        tvAmount.text = data.currency.orEmpty() + " " + AmountFormatter.formatAmount(data.amount)
        // Only drCr "C" is green; "D", any other value or null is red.
        tvAmount.setTextColor(Color.parseColor(if (data.drCr == "C") "#288435" else "#F13530"))

        // Reads statementList at tap time by the bound position. This code never replaces that
        // list, so the tap reports the bound row unless the caller changes the list.
        holder.itemView.setOnClickListener { listener.onItemClick(statementList[position]) }
    }

    override fun getItemCount(): Int = statementList.size
}
