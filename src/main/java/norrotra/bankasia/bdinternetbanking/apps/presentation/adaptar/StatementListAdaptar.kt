/*
 * Shows account statement entries in row_account_statement and forwards the tapped entry to the
 * listener. The five text views are found once in MyViewHolder and reused on every bind. Debit,
 * credit and balance are shown exactly as the DTO carries them, with no amount formatting.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.AccountStatementDto

/**
 * The rows of an account statement (date, particulars, debit, credit, balance). Tapping a row hands
 * it to the listener, which shows its details.
 */
class StatementListAdaptar(
    private val statementList: ArrayList<AccountStatementDto>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<StatementListAdaptar.MyViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(item: AccountStatementDto)
    }

    /**
     * The view lookups run once per inflated row, when onCreateViewHolder builds the holder, so
     * onBindViewHolder only has to set text.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTransactionDate: TextView = itemView.findViewById(R.id.tv_transaction_date) as TextView
        val tvRemarks: TextView = itemView.findViewById(R.id.tv_remarks) as TextView
        val tvDebit: TextView = itemView.findViewById(R.id.tv_debit_amount) as TextView
        val tvCredit: TextView = itemView.findViewById(R.id.tv_credit_amount) as TextView
        val tvBalance: TextView = itemView.findViewById(R.id.tv_available_balance) as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_account_statement, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * Sets all five texts on every bind, so a recycled holder never shows values from its previous
     * entry.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = statementList[position]
        holder.tvTransactionDate.text = item.transactionDate
        holder.tvRemarks.text = item.remarks
        holder.tvDebit.text = item.debtAmount
        holder.tvCredit.text = item.creditAmount
        holder.tvBalance.text = item.availaleBalance
        // The lambda captures the item bound here, so a tap reports the entry this row showed at
        // bind time.
        holder.itemView.setOnClickListener { listener.onItemClick(item) }
    }

    override fun getItemCount(): Int = statementList.size
}
