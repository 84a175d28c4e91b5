/*
 * Shows a searchable list of education bill payment records. Each record fills a statement row
 * with formatted amounts, a success or failed status and a download button. The adapter keeps the
 * full list given at construction and a displayed list that starts as that same list; the filter
 * swaps the displayed list. onCreateViewHolder stores the parent context, which onBindViewHolder
 * needs to reach the application object and choose Bangla labels. Tapping a row's download button
 * hands that row's record to the listener supplied by the caller.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.UtilityDetailsDto
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable

import java.util.Locale

import app.core.util.AmountFormatter

/**
 * accountList is the unfiltered source that every search runs against; nothing in this adapter
 * adds to or removes from it.
 */
class EducationDetailsListAdapter(
    private val accountList: ArrayList<UtilityDetailsDto>,
    listenerInit: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    var listener: OnItemClickListener = listenerInit
    lateinit var mcontext: Context

    /**
     * Rows actually on screen, read by getItemCount and onBindViewHolder. The filter replaces it
     * with either accountList itself or a newly built list of matches.
     */
    var requestFilterList = java.util.ArrayList<UtilityDetailsDto>()

    /**
     * The holder caches no child views, so each bind looks every view up by id again.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_statement_listview, parent, false)
        // Kept for onBindViewHolder, which casts its application context, so binding depends on a
        // view having been created first.
        mcontext = parent.context
        return MyViewHolder(itemView)
    }

    lateinit var globalVariable: GlobalVariable

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast succeeds only when the app's Application class is GlobalVariable; its language
        // value decides the label text below.
        globalVariable = mcontext.applicationContext as GlobalVariable
        val result = requestFilterList[position]

        val tvBillType: TextView = holder.itemView.findViewById(R.id.tv_bill_type)
        val tvBillNo: TextView = holder.itemView.findViewById(R.id.tv_bill_no)
        val tvBillDate: TextView = holder.itemView.findViewById(R.id.tv_transaction_date)
        val tvAccountNo: TextView = holder.itemView.findViewById(R.id.tv_account_no)
        val tvBillAmount: TextView = holder.itemView.findViewById(R.id.tv_bill_amount)
        val tvVatAmount: TextView = holder.itemView.findViewById(R.id.tv_vat_amount)
        val tvTotalAmount: TextView = holder.itemView.findViewById(R.id.tv_total_amount)
        val tvStatus: TextView = holder.itemView.findViewById(R.id.tv_status)
        val btnDownload: Button = holder.itemView.findViewById(R.id.btn_download)

        val tvBillTypeLevel: TextView = holder.itemView.findViewById(R.id.tv_bill_type_label)
        val tvBillDateLevel: TextView = holder.itemView.findViewById(R.id.tv_bill_date_label)
        val tvBillTransactionLevel: TextView = holder.itemView.findViewById(R.id.tv_transaction_date_label)
        val tvBillAccountNoLevel: TextView = holder.itemView.findViewById(R.id.tv_account_no_label)
        val tvBillAmountLevel: TextView = holder.itemView.findViewById(R.id.tv_bill_amount_label)
        val tvVatAmountLevel: TextView = holder.itemView.findViewById(R.id.tv_vat_amount_label)
        val tvStatusLevel: TextView = holder.itemView.findViewById(R.id.tv_status_label)
        val tvTotalAmountLevel: TextView = holder.itemView.findViewById(R.id.tv_total_amount_label)
        tvBillType.text = result.billTypeName
        tvBillNo.text = result.billNo
        tvBillDate.text = result.billDate
        tvAccountNo.text = result.accountno
        // Each amount is turned into a string before formatting, so a null amount reaches the
        // formatter as the text "null".
        tvBillAmount.text = AmountFormatter.formatAmount(result.billAmount.toString())
        tvVatAmount.text = AmountFormatter.formatAmount(result.vatAmount.toString())
        tvTotalAmount.text = AmountFormatter.formatAmount(result.totalAmount.toString())


        // Status codes "Y" and "P" count as success without further checks.
        if (result.status == "Y" || result.status == "P") {
            tvStatus.setText(R.string.success)
            tvStatus.setTextColor(Color.parseColor("#288435"))
        } else {
            // Any other code is success if it starts with S in any case. For example, "s" or
            // "Settled" show success, while "N" shows failed.
            if (result.status!!.uppercase(Locale.ROOT).startsWith("S")) {
                tvStatus.setText(R.string.success)
                tvStatus.setTextColor(Color.parseColor("#288435"))
            } else {
                tvStatus.setText(R.string.failed)
                tvStatus.setTextColor(Color.parseColor("#F13530"))
            }
        }

        btnDownload.setOnClickListener {
            // The record is read from requestFilterList when the button is tapped, at the position
            // captured when the row was bound.
            listener.onItemClick(requestFilterList[position])
        }

        // Bangla labels for the education bill row
        if ("BAN" == globalVariable.language) {

            tvBillTypeLevel.setText(R.string.university_name)
            tvBillDateLevel.setText(R.string.student_id)
            tvBillTransactionLevel.setText(R.string.transaction_date_bangla)
            tvBillAccountNoLevel.setText(R.string.account_no_bangla)
            tvBillAmountLevel.setText(R.string.bill_amount_bangla)
            tvVatAmountLevel.setText(R.string.vat_amount_bangla)
            tvTotalAmountLevel.setText(R.string.total_bill_bangla)
            tvStatusLevel.setText(R.string.status_bangla)
        }
    }

    /**
     * Counts only the displayed rows, so the count shrinks or grows after each search.
     */
    override fun getItemCount(): Int {
        return requestFilterList.size
    }

    init {
        // This shares the constructor's list instance rather than copying it, so before any search
        // the displayed rows are exactly accountList.
        requestFilterList = accountList
    }


    /**
     * Implemented by the caller to act on a download request for a single record.
     */
    interface OnItemClickListener {
        fun onItemClick(item: UtilityDetailsDto)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            public override fun performFiltering(charS: CharSequence?): FilterResults {
                // An empty query returns accountList itself, which restores the full list.
                val filteredList = if (charS.toString().isEmpty()) {
                    accountList
                } else {
                    val resultList = ArrayList<UtilityDetailsDto>()
                    for (row in accountList) {
                        // A row is kept if any of six fields contains the query, ignoring case.
                        // For example, the query "ab1" keeps a row whose bill number is "AB12".
                        // Matching rows keep their original order.
                        if ((row.billDate.toString().lowercase(Locale.ROOT))
                                .contains(charS.toString().lowercase(Locale.ROOT)) ||
                            (row.billNo.toString().lowercase(Locale.ROOT))
                                .contains(charS.toString().lowercase(Locale.ROOT)) ||
                            (row.billTypeName.toString().lowercase(Locale.ROOT))
                                .contains(charS.toString().lowercase(Locale.ROOT)) ||
                            (row.slNo.toString().lowercase(Locale.ROOT))
                                .contains(charS.toString().lowercase(Locale.ROOT)) ||
                            (row.accountno.toString().lowercase(Locale.ROOT))
                                .contains(charS.toString().lowercase(Locale.ROOT)) ||
                            (row.totalAmount.toString().lowercase(Locale.ROOT))
                                .contains(charS.toString().lowercase(Locale.ROOT))
                        ) {
                            resultList.add(row)
                        }
                    }
                    resultList
                }
                // Only values is set, because publishResults reads nothing else from the result.
                val filterResults = FilterResults()
                filterResults.values = filteredList
                return filterResults
            }

            @Suppress("UNCHECKED_CAST")
            public override fun publishResults(charS: CharSequence?, filterResults: FilterResults?) {
                // Replaces the displayed list with the filter output and redraws every row, since
                // no finer change notice is sent.
                requestFilterList = filterResults?.values as ArrayList<UtilityDetailsDto>
                notifyDataSetChanged()
            }
        }
    }
}
