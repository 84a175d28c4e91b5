/*
 * Binds MFS transfer history records into row_trans_history_list rows, reading straight from
 * transList with no filtering. Each row shows the date, type, wallet number and status as stored,
 * plus the amount passed through AmountFormatter.formatAmount. Tapping a row hands the record to
 * the listener.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.core.util.AmountFormatter

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.MfsTransResponse

/**
 * Lists the MFS transfer history rows (date, MFS type, wallet, amount, status). Tapping a row
 * passes it to the listener, which shows its details.
 */
class MfsTransListAdapter(
    private val transList: ArrayList<MfsTransResponse>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(item: MfsTransResponse)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_trans_history_list, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The adapter keeps the list object it was given, so later changes to that list appear
        // only after the owner notifies the adapter.
        val data = transList[position]
        val tvTransDate = holder.itemView.findViewById<View>(R.id.tv_trans_date) as TextView
        val tvMfsType = holder.itemView.findViewById<View>(R.id.tv_trans_type) as TextView
        val tvWalletNo = holder.itemView.findViewById<View>(R.id.tv_dest_ac_no) as TextView
        val tvAmount = holder.itemView.findViewById<View>(R.id.tv_amount) as TextView
        val tvStatus = holder.itemView.findViewById<View>(R.id.tv_status) as TextView

        tvTransDate.text = data.transDate
        tvMfsType.text = data.mfsType
        tvWalletNo.text = data.walletNo
        // Only the amount is reformatted, by AmountFormatter.formatAmount; every other field is
        // set exactly as it arrives.
        tvAmount.text = AmountFormatter.formatAmount(data.amount)
        tvStatus.text = data.status

        // The click reads transList at the position captured when the row was bound. No dialog is
        // closed here, so the listener alone decides what happens next.
        holder.itemView.setOnClickListener { listener.onItemClick(transList[position]) }
    }

    override fun getItemCount(): Int = transList.size
}
