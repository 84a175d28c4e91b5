/*
 * Builds one carousel page per CreditCardSourceCardListDataM, showing card type, formatted card
 * number, title and expiry date. The page size is fixed when each view is created, from the
 * cardHeight and cardWidth passed in, so both must be known before the adapter is built. Binding
 * only fills in text. The list is used directly, with no filtering or click handling.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.core.util.AmountFormatter

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.creditCard.CreditCardSourceCardListDataM

/**
 * Pages of the credit-card carousel: one card face per card (type, number, title, expiry), each
 * page sized to the card size the screen computed.
 */
class CarouselCardAdapter(
    private val cardList: ArrayList<CreditCardSourceCardListDataM>,
    private val mcontext: Context,
    activity: Activity,
    private val cardHeight: Int,
    private val cardWidth: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(mcontext).inflate(R.layout.row_carousel_card, parent, false)
        // The page fills the pager, as ViewPager2 requires; the card face takes the card size the
        // screen computed, so it matches the pager.
        val card = itemView.findViewById<View>(R.id.lo_card) as View
        /**
         * The sizes are pixel values, as LayoutParams takes them. They are set once per created
         * view, not on each bind, so reused pages keep the same card size.
         */
        card.layoutParams = FrameLayout.LayoutParams(cardWidth, cardHeight)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = cardList[position]
        val tvCardType = holder.itemView.findViewById<View>(R.id.tv_card_type) as TextView
        val tvCardNo = holder.itemView.findViewById<View>(R.id.tv_card_no) as TextView
        val tvCardTitle = holder.itemView.findViewById<View>(R.id.tv_card_title) as TextView
        val tvExpDate = holder.itemView.findViewById<View>(R.id.tv_exp_date) as TextView

        tvCardType.text = data.cardType
        // The raw cardNo goes through AmountFormatter.formatCardNumber before display; the other
        // fields are shown unchanged.
        tvCardNo.text = AmountFormatter.formatCardNumber(data.cardNo)
        tvCardTitle.text = data.cardTitle
        tvExpDate.text = data.expDate
    }

    override fun getItemCount(): Int = cardList.size
}
