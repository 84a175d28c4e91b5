/*
 * Adapts the caller's CreditCardType list to rows of the row_account_dialog layout, whose text
 * fields are reused here for card data. The adapter keeps no selection state: each bind sets the
 * texts and a fresh click listener, and the listener and dialog given at construction receive
 * every tap.
 */
package app.ui.click

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.util.AmountFormatter
import app.request.CreditCardType
import norrotra.bankasia.bdinternetbanking.apps.R

/**
 * Lists the customer's credit cards (card number, card type and description) inside the card
 * picker dialog. Picking a row reports that card to the listener and closes the dialog.
 */
class BeneficiaryClickHandler(cardList: ArrayList<CreditCardType>, indialog: Dialog, listenerInit: OnItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the caller's list itself, so changes to it appear on the next bind once the adapter is
     * notified.
     */
    private val cardList: ArrayList<CreditCardType> = cardList
    private val listener: OnItemClickListener = listenerInit
    private val dialog: Dialog = indialog

    /**
     * A bare holder; the row's views are looked up again on every bind.
     */
    class ItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_account_dialog, parent, false)
        return ItemViewHolder(row)
    }

    /**
     * An empty list gives no rows, so the dialog shows nothing to pick.
     */
    override fun getItemCount(): Int {
        return cardList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data: CreditCardType = cardList[position]

        val tvCardNo = holder.itemView.findViewById<View>(R.id.tvNickName) as TextView
        val tvCardType = holder.itemView.findViewById<View>(R.id.tvAcTitle) as TextView
        val tvCardDes = holder.itemView.findViewById<View>(R.id.tvAccountno) as TextView

        tvCardNo.text = AmountFormatter.formatCardNumber(data.cardNo)
        tvCardType.text = data.cardType
        tvCardDes.text = data.cardDes

        // The listener gets the card shown in the tapped row; the dialog closes after it has run.
        holder.itemView.setOnClickListener {
            // Uses the position captured at bind time but reads the list at tap time, so the
            // reported card is whatever sits at that index then.
            listener.onItemClick(cardList[position])
            dialog.dismiss()
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: CreditCardType)
    }
}
