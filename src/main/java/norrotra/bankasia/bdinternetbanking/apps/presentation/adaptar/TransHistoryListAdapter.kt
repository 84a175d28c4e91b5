/*
 * Turns fund-transfer history DTOs into rows of row_trans_history_list and passes a tapped row to
 * the listener. It shares its layout and DTO type with the QR history list, so both screens show
 * the same five columns. The list is held by reference, and the rows follow its order.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.core.util.AmountFormatter

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TransferHistoryDto

/**
 * Lists the fund-transfer history rows (date, type, destination, amount, status). Tapping a row
 * passes it to the listener, which shows its invoice.
 */
class TransHistoryListAdapter(
    private val historyList: ArrayList<TransferHistoryDto>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(item: TransferHistoryDto)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_trans_history_list, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * Each bind looks up all five views again and sets every one, so nothing carries over from the
     * item a recycled row showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = historyList[position]
        val tvTransDate = holder.itemView.findViewById<View>(R.id.tv_trans_date) as TextView
        val tvTransType = holder.itemView.findViewById<View>(R.id.tv_trans_type) as TextView
        val tvDestAcNo = holder.itemView.findViewById<View>(R.id.tv_dest_ac_no) as TextView
        val tvAmount = holder.itemView.findViewById<View>(R.id.tv_amount) as TextView
        val tvStatus = holder.itemView.findViewById<View>(R.id.tv_status) as TextView

        tvTransDate.text = data.transDate
        tvTransType.text = data.transType
        tvDestAcNo.text = data.destAcNo
        // Only the amount passes through AmountFormatter.formatAmount. Date, type, destination and
        // status are shown as received.
        tvAmount.text = AmountFormatter.formatAmount(data.amount)
        tvStatus.text = data.status

        // The entry is read from historyList at the bound position only when the row is tapped.
        holder.itemView.setOnClickListener { listener.onItemClick(historyList[position]) }
    }

    override fun getItemCount(): Int = historyList.size
}
