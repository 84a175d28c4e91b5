/*
 * Shows a searchable list of credit card and account options inside a dialog, one row per option
 * with its name, number, type label and bank icon. The constructor's list is the full source, and
 * requestFilterList is what the RecyclerView actually shows. At first both point to the same list
 * object. getFilter builds a subset by matching the query against desc or nickName, and
 * publishResults swaps that subset in and redraws. Tapping a row passes the shown item to the
 * listener, then dismisses the dialog.
 */
package app.ui.click

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import config.ApiConfig
import app.core.util.AmountFormatter
import app.core.util.createCircularProgress
import app.core.util.loadImage
import app.observers.UiHelper
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.CreditCardOptions
import java.util.Locale

class CardOptionsAdapter(accountList: ArrayList<CreditCardOptions>, indialog: Dialog, listenerInit: ItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * Assigned in onCreateViewHolder, so reading it before any row has been created throws,
     * because it is lateinit.
     */
    lateinit var mcontext: Context
    private var accountList: ArrayList<CreditCardOptions>
    /**
     * The list shown on screen. It is replaced by each filter result, and binding, counting and
     * clicks all index into it.
     */
    var requestFilterList = ArrayList<CreditCardOptions>()
    private val listener: ItemClickListener
    private val dialog: Dialog

    init {
        this.accountList = accountList
        requestFilterList = accountList
        this.listener = listenerInit
        this.dialog = indialog
    }

    class ItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row: View =
            UiHelper.inflateLayout(parent, "parent", R.layout.row_beneficiary_list_dialog, parent, false)

        val viewHolder = ItemViewHolder(row)
        mcontext = parent.context
        return viewHolder
    }

    private fun handleRowClick(position: Int, v: View) {
        // position comes from the bind, so it indexes the filtered list, not accountList.
        listener.onItemClick(requestFilterList[position])
        dialog.dismiss()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                // An empty query returns accountList itself, not a copy, so the shown list goes
                // back to sharing the full list.
                val result = if (charSequence.toString().isEmpty()) {
                    accountList
                } else {
                    ArrayList<CreditCardOptions>().apply {
                        // Walks the full list in order and adds each option at most once, when
                        // either its description or its nickname matches.
                        accountList.forEach { options ->
                            val desc = options.desc.toString().lowercase(Locale.ROOT)
                            if (UiHelper.containsIgnoreCase(
                                    desc,
                                    "this as java.lang.String).toLowerCase(Locale.ROOT)",
                                    charSequence,
                                    Locale.ROOT,
                                    "this as java.lang.String).toLowerCase(Locale.ROOT)",
                                    desc
                                ) || UiHelper.matchesLowercase(
                                    charSequence,
                                    Locale.ROOT,
                                    "this as java.lang.String).toLowerCase(Locale.ROOT)",
                                    options.nickName.toString().lowercase(Locale.ROOT)
                                )
                            ) {
                                add(options)
                            }
                        }
                    }
                }
                return FilterResults().apply { values = result }
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // Replaces the shown list as a whole. notifyDataSetChanged then rebinds every row,
                // because the old and new subsets are not compared.
                requestFilterList = filterResults?.values as ArrayList<CreditCardOptions>
                notifyDataSetChanged()
            }
        }
    }


    override fun getItemCount(): Int {
        return requestFilterList.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val data: CreditCardOptions = requestFilterList[position]

        val tvNickname = holder.itemView.findViewById<TextView>(R.id.tvNickName)
        val tvAcno = holder.itemView.findViewById<TextView>(R.id.tvAccountno)
        val tvType = holder.itemView.findViewById<TextView>(R.id.tvType)
        val tvBankname = holder.itemView.findViewById<TextView>(R.id.tvBankName)
        val tvAcTitle = holder.itemView.findViewById<TextView>(R.id.tvAcTitle)
        val container = holder.itemView.findViewById<LinearLayout>(R.id.lo_container)

        val bankicon: ImageView = holder.itemView.findViewById(R.id.iv_bankicon)


        // nickName must not be null here, because of !!. An empty nickname falls back to
        // accountTitle.
        if (data.nickName!!.isEmpty()) {
            tvNickname?.text = data.accountTitle
        } else {
            tvNickname?.text = data.nickName
        }
        tvBankname?.text = data.bankName
        if (tvAcno != null) {
            // Only type "C" is formatted as a card number and labelled Card. Every other value,
            // including null, shows the raw number labelled Account.
            if (data.type == "C") {
                tvAcno.text = AmountFormatter.formatCardNumber(data.accountNo.toString())
                tvType!!.text = "Card"
            } else {
                tvAcno.text = data.accountNo.toString()
                tvType!!.text = "Account"
            }
        }
        tvAcTitle?.text = data.accountTitle.toString()


        // The icon URL is the configured base URL plus a fixed path plus bankCode. It is loaded
        // with a circular progress placeholder.
        val bankimage = ApiConfig.baseUrl + "access/v1/bankimage/" + data.bankCode
        Log.d("bankimage-->", bankimage)
        if (bankimage == "") {
            bankicon.setImageResource(R.drawable.ic_baseline_person_24)
        } else {

            val cp =  bankicon.context.createCircularProgress()
            bankicon.loadImage(bankimage,cp)

        }

        // The click listener is set again on every bind, so it captures the position from the
        // latest bind of this row.
        container!!.setOnClickListener {
            handleRowClick(position, it)
        }
    }

    /**
     * Receives the option tapped in the current shown list. The adapter dismisses the dialog right
     * after this call returns.
     */
    interface ItemClickListener {
        fun onItemClick(data: CreditCardOptions)
    }


}
