/*
 * Shows ValridorDto entries in the transfer-history row layout, reusing its five text views for
 * other fields. There is no click listener. Each bind writes the entry at its position, keeping
 * list order.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.ValridorDto

/**
 * Lists the wallet withdrawals (date, payment id, bank reference, amount with currency).
 */
class ValridorHistoryListAdapter(
    private val historyList: ArrayList<ValridorDto>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_trans_history_list, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Views are filled by layout id, not by meaning: tv_trans_type holds payment_id,
        // tv_dest_ac_no holds trn_ref and tv_status holds outMessage. Amount and currency are
        // joined with a space, so 500 and USD read "500 USD", unformatted.
        val data = historyList[position]
        (holder.itemView.findViewById<View>(R.id.tv_trans_date) as TextView).text = data.transactiondate
        (holder.itemView.findViewById<View>(R.id.tv_trans_type) as TextView).text = data.payment_id
        (holder.itemView.findViewById<View>(R.id.tv_dest_ac_no) as TextView).text = data.trn_ref
        (holder.itemView.findViewById<View>(R.id.tv_amount) as TextView).text = "${data.amount} ${data.currency}"
        (holder.itemView.findViewById<View>(R.id.tv_status) as TextView).text = data.outMessage
    }

    override fun getItemCount(): Int = historyList.size
}
