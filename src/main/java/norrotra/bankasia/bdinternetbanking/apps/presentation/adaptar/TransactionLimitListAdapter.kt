/*
 * Displays transaction limits in row_transaction_limit, one row per TransactionLimitDto. There is
 * no click handling and no filtering. Each bind writes three texts from the entry at that position
 * and joins paired values with " | ".
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TransactionLimitDto

/**
 * Lists the transaction limits, one row per transaction type. Each row reads as in the
 * check-limit dialog: "count | amount" per day and "min | max" per transaction.
 */
class TransactionLimitListAdapter(
    private val limitList: ArrayList<TransactionLimitDto>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_transaction_limit, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = limitList[position]
        val tvTransType = holder.itemView.findViewById<View>(R.id.tv_trans_type) as TextView
        val tvTransCountAmtValue = holder.itemView.findViewById<View>(R.id.tv_trans_count_amt_value) as TextView
        val tvPerTransCountAmtValue = holder.itemView.findViewById<View>(R.id.tv_per_trans_count_amt_value) as TextView

        tvTransType.text = data.transType
        // Daily count and daily amount are joined with " | ", so a dailyCount of 5 and a dailyAmt
        // of 50000 read "5 | 50000". Neither value is formatted.
        tvTransCountAmtValue.text = data.dailyCount + " | " + data.dailyAmt
        // The per-transaction bounds follow the same pattern: a minAmt of 10 and a maxAmt of 25000
        // read "10 | 25000".
        tvPerTransCountAmtValue.text = data.minAmt + " | " + data.maxAmt
    }

    override fun getItemCount(): Int = limitList.size
}
