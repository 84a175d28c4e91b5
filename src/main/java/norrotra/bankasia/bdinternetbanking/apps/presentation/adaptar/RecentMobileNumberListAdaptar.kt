/*
 * Shows recent contacts as a searchable list inside a dialog and passes the tapped contact to a
 * listener supplied by the caller. The adapter keeps the full contact list and a separate list of
 * the rows on screen. Its filter builds a new on-screen list from the full one and swaps it in
 * when results are published. Each row shows the contact's name, phone and either a photo or a
 * default icon, and tapping a row reports the contact and then cancels the dialog.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView
import norrotra.bankasia.bdinternetbanking.apps.R
import entity.ContactRecentEntity
import com.bumptech.glide.request.RequestOptions

class RecentMobileNumberListAdaptar(

    mobileList: ArrayList<ContactRecentEntity>,
    context: Context,
    dialog1: Dialog,
    listenerInit: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Full, unfiltered list that every filter pass searches; the code here never changes it.
     */
    private var mobileList: ArrayList<ContactRecentEntity> = mobileList
    /**
     * Rows currently shown, read by getItemCount and onBindViewHolder. It starts as the same list
     * object as mobileList and is replaced by each published filter result.
     */
    var requestFilterList: ArrayList<ContactRecentEntity> = ArrayList<ContactRecentEntity>()
    /**
     * Taken from the parent in onCreateViewHolder. RecyclerView creates a holder before binding
     * it, so this is set before Glide uses it in onBindViewHolder.
     */
    lateinit var mcontext: Context
    var listener: OnItemClickListener
    var dialog: Dialog

    init {
            requestFilterList = mobileList
            listener = listenerInit
            dialog = dialog1

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_mobile_recharge_dialog, parent, false
            )
        val itemHolder = MyViewHolder(itemView)

        mcontext = parent.context
        return itemHolder
    }
    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(sequence: CharSequence?): FilterResults {
                // An empty query brings back the full list rather than an empty result.
                val filteredList = if (sequence.toString().isEmpty()) {
                    mobileList
                } else {
                    val resultList: MutableList<ContactRecentEntity> =
                        ArrayList<ContactRecentEntity>()
                    // Matches on name or phone number, case-insensitively
                    for (model: ContactRecentEntity in mobileList) {
                        // Substring match on lowercased text, so the query "017" keeps a contact
                        // whose phone is "01712345678", and "ali" keeps one named "Ali Khan".
                        if (model.name.toString().lowercase()
                                .contains(sequence.toString().lowercase()) || model.phone.toString()
                                .lowercase().contains(sequence.toString().lowercase())
                        ) {
                            resultList.add(model)
                        }
                    }
                    resultList.toCollection(ArrayList<ContactRecentEntity>())
                }
                val filterResults = FilterResults()
                filterResults.values = filteredList
                return filterResults

            }

            override fun publishResults(sequence: CharSequence?, results: FilterResults?) {

                // Every row is redrawn because positions in the new list no longer match the old
                // ones.
                requestFilterList =  results?.values as ArrayList<ContactRecentEntity>
                notifyDataSetChanged()
            }
        }
    }


    override fun getItemCount(): Int = requestFilterList.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = requestFilterList[position]
        val userImage = holder.itemView.findViewById<CircleImageView>(R.id.userImage)
        val userName = holder.itemView.findViewById<TextView>(R.id.tvUserNameSL)
        val userMobile = holder.itemView.findViewById<TextView>(R.id.tvUserMobileNo)
        val container = holder.itemView.findViewById<LinearLayout>(R.id.lo_container)
        userName.text = data.name
        userMobile.text = data.phone.toString()
        val imgUrl = data.photoUri

            // A null or empty photo URI both fall back to the default person icon.
            if (imgUrl != null && imgUrl != "") {
                Glide.with(mcontext).load(imgUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .into(userImage)
            } else {
                userImage.setImageResource(R.drawable.ic_baseline_person_24)
            }
            // Reports the row's contact before cancelling the dialog that holds the list.
            container.setOnClickListener { view ->
                val data = requestFilterList[position]
                listener.onItemClick(data)
                dialog.cancel()
            }


    }


    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    interface OnItemClickListener {
        fun onItemClick(contactRecentEntity: ContactRecentEntity)
    }
}
