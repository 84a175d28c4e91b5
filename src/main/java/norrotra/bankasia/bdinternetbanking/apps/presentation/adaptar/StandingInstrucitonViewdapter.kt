/*
 * Renders OwnBankViewBeneficiaryDto entries as standing-instruction rows in
 * row_standing_instruction and forwards a tapped row to the listener. Each bind looks up the views
 * again and overwrites all six fields, so a recycled row keeps nothing from its previous item. The
 * adapter holds instructionList by reference. Changes to that list reach the screen only after the
 * owner notifies the adapter.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.core.util.AmountFormatter

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.OwnBankViewBeneficiaryDto

/**
 * Lists the customer's standing instructions: reference, source and destination account, amount,
 * frequency with the number of instructions, and expiry date. Tapping a row passes it to the
 * listener.
 */
class StandingInstrucitonViewdapter(
    private val instructionList: ArrayList<OwnBankViewBeneficiaryDto>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(item: OwnBankViewBeneficiaryDto)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_standing_instruction, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * Every field of the row is set here on each bind, so a view is never left showing another
     * instruction's value.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = instructionList[position]
        val tvReferenceNo = holder.itemView.findViewById<View>(R.id.tv_reference_no) as TextView
        val tvSourceAccount = holder.itemView.findViewById<View>(R.id.tv_source_account) as TextView
        val tvDestinationAccount = holder.itemView.findViewById<View>(R.id.tv_destination_account) as TextView
        val tvAmount = holder.itemView.findViewById<View>(R.id.tv_amount) as TextView
        val tvFrequency = holder.itemView.findViewById<View>(R.id.tv_frequency) as TextView
        val tvExpireDate = holder.itemView.findViewById<View>(R.id.tv_expire_date) as TextView

        tvReferenceNo.text = data.referenceNo
        tvSourceAccount.text = data.sourceAccountNo
        tvDestinationAccount.text = data.destrinationAcountNo
        // Only the amount goes through AmountFormatter. The reference, both accounts and the
        // expiry date are shown as received.
        tvAmount.text = AmountFormatter.formatAmount(data.amount)
        // Frequency and count share one field: an instyeDes of "Monthly" with numberofInstruction
        // 12 shows "Monthly (12)". String concatenation writes "null" for a part that is null.
        tvFrequency.text = data.instyeDes + " (" + data.numberofInstruction + ")"
        tvExpireDate.text = data.expireDate

        // Reads instructionList at the bound position when the tap happens, then passes that entry
        // to the listener.
        holder.itemView.setOnClickListener { listener.onItemClick(instructionList[position]) }
    }

    override fun getItemCount(): Int = instructionList.size
}
