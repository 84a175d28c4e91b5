/*
 * Binds utility bill payments to row_statement_listview rows. Each row shows the bill details,
 * three formatted amounts, a success or failed status, and a download button that reports the bill
 * to the listener. onCreateViewHolder takes the Context from the parent and stores it in mcontext.
 * onBindViewHolder then casts that Context's application to GlobalVariable to read the language,
 * so every bind depends on an earlier onCreateViewHolder call. When the language is "BAN", the
 * row's label texts are switched to their alternate string resources.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.UtilityDetailsDto
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import java.util.Locale

import app.core.util.AmountFormatter

/**
 * Lists utility bill payments in the statement row layout. The row's download button passes the
 * bill to the listener, which shows its invoice.
 */
class UtilityDetailsListAdapter(
    private val billList: ArrayList<UtilityDetailsDto>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set from parent.context in onCreateViewHolder. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mcontext: Context

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(item: UtilityDetailsDto)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_statement_listview, parent, false)
        // Stored on every inflation. Each bind reads it for the application object rather than
        // using the holder's own view.
        mcontext = parent.context
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The application object must be a GlobalVariable, or this cast throws ClassCastException.
        val globalVariable = mcontext.applicationContext as GlobalVariable
        val result = billList[position]

        val tvBillType = holder.itemView.findViewById<View>(R.id.tv_bill_type) as TextView
        val tvBillNo = holder.itemView.findViewById<View>(R.id.tv_bill_no) as TextView
        val tvBillDate = holder.itemView.findViewById<View>(R.id.tv_transaction_date) as TextView
        val tvAccountNo = holder.itemView.findViewById<View>(R.id.tv_account_no) as TextView
        val tvBillAmount = holder.itemView.findViewById<View>(R.id.tv_bill_amount) as TextView
        val tvVatAmount = holder.itemView.findViewById<View>(R.id.tv_vat_amount) as TextView
        val tvTotalAmount = holder.itemView.findViewById<View>(R.id.tv_total_amount) as TextView
        val tvStatus = holder.itemView.findViewById<View>(R.id.tv_status) as TextView
        val btnDownload = holder.itemView.findViewById<View>(R.id.btn_download) as Button

        tvBillType.text = result.billTypeName
        tvBillNo.text = result.billNo
        tvBillDate.text = result.billDate
        tvAccountNo.text = result.accountno
        // toString() hands the formatter the text form of each amount field, whatever the field's
        // type. The bill, VAT and total amounts are each formatted on their own, and no sum is
        // computed here.
        tvBillAmount.text = AmountFormatter.formatAmount(result.billAmount.toString())
        tvVatAmount.text = AmountFormatter.formatAmount(result.vatAmount.toString())
        tvTotalAmount.text = AmountFormatter.formatAmount(result.totalAmount.toString())

        // "Y" and "P" count as success, and so does any status starting with "S" in any case.
        // Every other status shows as failed.
        if (result.status == "Y" || result.status == "P" || result.status.toString().uppercase(Locale.ROOT).startsWith("S")) {
            // The status text comes from string resources, not from result.status, so the raw code
            // is never shown. A status "settled" uppercases to "SETTLED" and counts as success.
            tvStatus.setText(R.string.success)
            tvStatus.setTextColor(Color.parseColor("#288435"))
        } else {
            // A lowercase "y" or "p" lands here, because only the starts-with-S test ignores case.
            // A null status lands here too, since its text "null" does not start with S.
            tvStatus.setText(R.string.failed)
            tvStatus.setTextColor(Color.parseColor("#F13530"))
        }

        // The button, not the whole row, triggers the listener. It reads billList at the bound
        // position when tapped.
        btnDownload.setOnClickListener { listener.onItemClick(billList[position]) }

        // Bangla labels for the bill row
        if ("BAN" == globalVariable.language) {
            (holder.itemView.findViewById<View>(R.id.tv_bill_type_label) as TextView).setText(R.string.bill_type_bangla)
            (holder.itemView.findViewById<View>(R.id.tv_transaction_date_label) as TextView).setText(R.string.transaction_date_bangla)
            (holder.itemView.findViewById<View>(R.id.tv_account_no_label) as TextView).setText(R.string.account_no_bangla)
            (holder.itemView.findViewById<View>(R.id.tv_bill_amount_label) as TextView).setText(R.string.bill_amount_bangla)
            (holder.itemView.findViewById<View>(R.id.tv_vat_amount_label) as TextView).setText(R.string.vat_amount_bangla)
            (holder.itemView.findViewById<View>(R.id.tv_total_amount_label) as TextView).setText(R.string.total_bill_bangla)
            (holder.itemView.findViewById<View>(R.id.tv_status_label) as TextView).setText(R.string.status_bangla)
        }
    }

    override fun getItemCount(): Int = billList.size
}
