/*
 * Renders a read-only list of CreditCardStatementDto lines, each with transaction date,
 * description and a formatted amount. Rows are bound straight from statementList, with no
 * filtering and no tap handling.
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
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CreditCardStatementDto

/**
 * Lists the lines of a card statement (CreditCardStatement): date, description and amount, a debit
 * ("D") in red and a credit ("C") in green.
 */
class CreditCardStatementListAdapter(
    private val statementList: ArrayList<CreditCardStatementDto>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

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

        tvDate.text = data.transDate
        tvDescription.text = data.description
        // The currency label is fixed: every amount is shown with " BDT" appended after
        // AmountFormatter.formatAmount.
        tvAmount.text = AmountFormatter.formatAmount(data.amount) + " BDT"
        // Only drCr equal to "C" turns green. "D", any other code or null shows red; for example,
        // a lowercase "c" is red.
        tvAmount.setTextColor(Color.parseColor(if (data.drCr == "C") "#288435" else "#F13530"))
    }

    override fun getItemCount(): Int = statementList.size
}
