/*
 * The caller supplies the loans, the listener and one mode flag for the whole list. Each bind
 * fills the texts, resets the row for the mode and replaces the button's click handler, so the
 * tapped loan, the flag and the computed amount reach the listener together. Row views are looked
 * up again on every bind rather than held in the holder.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.model.LoanListResponseModel

/**
 * Lists the customer's loans for early settlement. In full mode ("F") a row's button passes the
 * principal plus the interest as the amount to pay; in partial mode ("P") the row shows an amount
 * field and its button passes the amount entered there (0.0 when it is not a number).
 */
class LoanStatusListAdaptar(
    private val loanList: List<LoanListResponseModel?>,
    private val listener: OnItemClickListener,
    private val actionFlag: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_loan_status, parent, false)
        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int = loanList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Null entries count toward getItemCount but are never bound.
        val data = loanList[position] ?: return
        val tvAccountNo = holder.itemView.findViewById<TextView>(R.id.tv_loan_account_no)
        val tvAccountType = holder.itemView.findViewById<TextView>(R.id.tv_loan_account_type)
        val tvAmount = holder.itemView.findViewById<TextView>(R.id.tv_loan_amount)
        val tvIntAmount = holder.itemView.findViewById<TextView>(R.id.tv_loan_int_amount)
        val etPartialAmount = holder.itemView.findViewById<EditText>(R.id.et_partial_amount)
        val btnSettle = holder.itemView.findViewById<Button>(R.id.btn_settle)

        tvAccountNo.text = data.accountNo
        tvAccountType.text = data.accountType
        tvAmount.text = data.amount
        tvIntAmount.text = data.intAmount

        // Recycled rows are reset to this adapter's mode.
        if (actionFlag == "P") {
            // Cleared on each bind so that an amount typed for one loan doesn't show on the loan
            // the row is recycled for.
            etPartialAmount.setText("")
            etPartialAmount.visibility = View.VISIBLE
            btnSettle.text = "Partial Payment"
        } else {
            etPartialAmount.visibility = View.GONE
            btnSettle.text = "Full Settlement"
        }

        // The handler captures this bind's loan and field, so it reads the field's text at click
        // time.
        btnSettle.setOnClickListener {
            // This stays 0.0 if either branch throws, and the listener is still called. For
            // example, an empty or "abc" partial amount is reported as 0.0.
            var value = 0.0
            try {
                // Full mode adds the two amounts as BigDecimal and converts only the sum:
                // "1000.50" plus "25.25" gives 1025.75. A null amount becomes the text "null",
                // which fails to parse and leaves 0.0.
                value = if (actionFlag == "P") {
                    etPartialAmount.text.toString().toDouble()
                } else {
                    (data.amount.toString().toBigDecimal() + data.intAmount.toString().toBigDecimal()).toDouble()
                }
            } catch (e: Exception) { }
            listener.onItemClick(data, actionFlag, value)
        }
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(item: LoanListResponseModel, actionFlag: String, intAmount: Double)
    }
}
