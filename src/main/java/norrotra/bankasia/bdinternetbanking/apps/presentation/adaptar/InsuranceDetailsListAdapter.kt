/*
 * Lists insurance bill rows from a list of UtilityDetailsDto in a RecyclerView and lets the user
 * narrow them with a text search. The full list stays in accountList, and getFilter builds a
 * subset of it. publishResults swaps that subset into requestFilterList, and getItemCount,
 * onBindViewHolder and the download click all read from requestFilterList. onCreateViewHolder
 * stores the parent's context, which onBindViewHolder needs. Each bind fills the amounts, a
 * status, the labels for the current language, and a download button that hands the row to the
 * listener.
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

class InsuranceDetailsListAdapter(private var accountList: ArrayList<UtilityDetailsDto>, listenerInit: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * Starts as the same list object as accountList, so with no filter applied every row shows.
     * Each published filter result replaces it.
     */
    var requestFilterList: ArrayList<UtilityDetailsDto> = accountList

    var listener: OnItemClickListener = listenerInit
    /**
     * Set on every onCreateViewHolder. RecyclerView creates a holder before binding it, so it is
     * set by the time onBindViewHolder reads it.
     */
    lateinit var mcontext: Context
    /**
     * Reassigned on each bind from the application context, so the Application class must be a
     * GlobalVariable or the cast throws.
     */
    lateinit var globalVariable: GlobalVariable

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.row_statement_listview, parent, false)
        val viewHolder = MyViewHolder(itemView)
        mcontext = parent.context
        return viewHolder
    }

    /**
     * Holds no view references, so onBindViewHolder looks up every child view by id on each bind.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Only an empty query returns the whole accountList. A null query turns into the text
             * "null" through toString and is matched like any other text.
             */
            override fun performFiltering(charString: CharSequence?): FilterResults {
                val filteredResult: ArrayList<UtilityDetailsDto> = if (charString.toString().isEmpty()) {
                    accountList
                } else {
                    val filteredList: ArrayList<UtilityDetailsDto> = ArrayList()
                    for (row in accountList) {
                        // Matches a row when any of six fields, lower-cased, contains the
                        // lower-cased query. For example, "ab" matches a billNo of "XAB12". Each
                        // field goes through toString, so a null field matches queries such as
                        // "nul". billAmount and vatAmount are not searched; only totalAmount is.
                        if (row.billDate.toString().lowercase(Locale.ROOT)
                                .contains(charString.toString().lowercase(Locale.ROOT)) ||
                            row.billNo.toString().lowercase(Locale.ROOT)
                                .contains(charString.toString().lowercase(Locale.ROOT)) ||
                            row.billTypeName.toString().lowercase(Locale.ROOT)
                                .contains(charString.toString().lowercase(Locale.ROOT)) ||
                            row.slNo.toString().lowercase(Locale.ROOT)
                                .contains(charString.toString().lowercase(Locale.ROOT)) ||
                            row.accountno.toString().lowercase(Locale.ROOT)
                                .contains(charString.toString().lowercase(Locale.ROOT)) ||
                            row.totalAmount.toString().lowercase(Locale.ROOT)
                                .contains(charString.toString().lowercase(Locale.ROOT))
                        ) {
                            filteredList.add(row)
                        }
                    }
                    filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = filteredResult
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // Replaces the visible list with the list built in performFiltering.
                // notifyDataSetChanged then rebinds every row, so positions now index into the
                // filtered list.
                requestFilterList = filterResults?.values as ArrayList<UtilityDetailsDto>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return requestFilterList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        globalVariable = mcontext.applicationContext as GlobalVariable
        // The position refers to requestFilterList, not accountList, so it follows the current
        // filter.
        val transaction_list_Data = requestFilterList[position]

        val tv_bill_type = holder.itemView.findViewById<TextView>(R.id.tv_bill_type)
        val tv_bill_no = holder.itemView.findViewById<TextView>(R.id.tv_bill_no)
        val tv_transaction_date = holder.itemView.findViewById<TextView>(R.id.tv_transaction_date)
        val tv_account_no = holder.itemView.findViewById<TextView>(R.id.tv_account_no)
        val tv_bill_amount = holder.itemView.findViewById<TextView>(R.id.tv_bill_amount)
        val tv_vat_amount = holder.itemView.findViewById<TextView>(R.id.tv_vat_amount)
        val tv_total_amount = holder.itemView.findViewById<TextView>(R.id.tv_total_amount)
        val tv_status = holder.itemView.findViewById<TextView>(R.id.tv_status)
        val btn_download = holder.itemView.findViewById<Button>(R.id.btn_download)
        val tv_bill_type_label = holder.itemView.findViewById<TextView>(R.id.tv_bill_type_label)
        val tv_bill_date_label = holder.itemView.findViewById<TextView>(R.id.tv_bill_date_label)
        val tv_transaction_date_label = holder.itemView.findViewById<TextView>(R.id.tv_transaction_date_label)
        val tv_account_no_label = holder.itemView.findViewById<TextView>(R.id.tv_account_no_label)
        val tv_bill_amount_label = holder.itemView.findViewById<TextView>(R.id.tv_bill_amount_label)
        val tv_vat_amount_label = holder.itemView.findViewById<TextView>(R.id.tv_vat_amount_label)
        val tv_status_label = holder.itemView.findViewById<TextView>(R.id.tv_status_label)
        val tv_sewer_bill_label = holder.itemView.findViewById<TextView>(R.id.tv_sewer_bill_label)
        val tv_sur_charge_label = holder.itemView.findViewById<TextView>(R.id.tv_sur_charge_label)
        val tv_total_amount_label = holder.itemView.findViewById<TextView>(R.id.tv_total_amount_label)

        tv_bill_type.text = transaction_list_Data.billTypeName
        tv_bill_no.text = transaction_list_Data.billNo
        tv_transaction_date.text = transaction_list_Data.billDate
        tv_account_no.text = transaction_list_Data.accountno
        // Each amount is turned into a string before AmountFormatter formats it for display.
        tv_bill_amount.text = AmountFormatter.formatAmount(transaction_list_Data.billAmount.toString())
        tv_vat_amount.text = AmountFormatter.formatAmount(transaction_list_Data.vatAmount.toString())
        tv_total_amount.text = AmountFormatter.formatAmount(transaction_list_Data.totalAmount.toString())

        // "Y" or "P" exactly, or any value whose upper-cased form starts with "S" (for example "s"
        // or "Success"), shows success in one color. Anything else, such as "N", shows failed in
        // another color. The inner branch dereferences status with !!, so status must be non-null
        // whenever it is not "Y" or "P".
        if (transaction_list_Data.status == "Y" || transaction_list_Data.status == "P") {
            tv_status.setText(R.string.success)
            tv_status.setTextColor(Color.parseColor("#288435"))
        } else {
            if (transaction_list_Data.status!!.uppercase(Locale.ROOT).startsWith("S")) {
                tv_status.setText(R.string.success)
                tv_status.setTextColor(Color.parseColor("#288435"))
            } else {
                tv_status.setText(R.string.failed)
                tv_status.setTextColor(Color.parseColor("#F13530"))
            }
        }

        // The click reads the row at the bound position from requestFilterList when it is clicked,
        // then passes it to the listener.
        btn_download.setOnClickListener {
            val item = requestFilterList[position]
            listener.onItemClick(item)
        }

        // When the language is "BAN", all eight labels get Bangla strings. Otherwise only the bill
        // type and bill date labels are set, and the rest keep their layout text. In both branches
        // those two labels show insurance company and policy number.
        if ("BAN" == globalVariable.currentLanguage()) {
            tv_bill_type_label.setText(R.string.insurance_company)
            tv_bill_date_label.setText(R.string.policy_number)
            tv_transaction_date_label.setText(R.string.transaction_date_bangla)
            tv_account_no_label.setText(R.string.account_no_bangla)
            tv_bill_amount_label.setText(R.string.bill_amount_bangla)
            tv_vat_amount_label.setText(R.string.vat_amount_bangla)
            tv_total_amount_label.setText(R.string.total_bill_bangla)
            tv_status_label.setText(R.string.status_bangla)
        } else {
            tv_bill_type_label.setText(R.string.insurance_company)
            tv_bill_date_label.setText(R.string.policy_number)
        }
    }

    /**
     * Receives the row whose download button was tapped.
     */
    interface OnItemClickListener {
        fun onItemClick(item: UtilityDetailsDto)
    }
}
