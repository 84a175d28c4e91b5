/*
 * Shows Contact entries (name, number, photo) in a dialog list, with a search that matches on name
 * or number. contactList is the unfiltered source and requestFilterList the shown list.
 * performFiltering builds a new list for each query, and publishResults swaps it in before
 * redrawing. Photos load through Glide with a circle crop using mcontext, and a missing photo
 * falls back to a placeholder. Tapping a row's container reports the contact and then cancels the
 * dialog.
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
import com.bumptech.glide.request.RequestOptions
import de.hdodenhof.circleimageview.CircleImageView
import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.Contact

/**
 * Lists the phone's contacts in a dialog and filters them by name or number. Tapping a row passes
 * that contact to the listener and closes the dialog.
 */
class MobileNumberListAdaptar(
    private val contactList: ArrayList<Contact>,
    private val mcontext: Context,
    private val dialog: Dialog,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    // The same list object as contactList until a filter result replaces it.
    var requestFilterList: ArrayList<Contact> = contactList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.row_mobile_recharge_dialog, parent, false
        )
        return MyViewHolder(itemView)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(sequence: CharSequence?): FilterResults {
                // An empty query restores the full list.
                val filteredList = if (sequence.toString().isEmpty()) {
                    contactList
                } else {
                    val resultList = ArrayList<Contact>()
                    // Matches on name or phone number, case-insensitively
                    for (model: Contact in contactList) {
                        // Kotlin's lowercase() without arguments is locale-invariant, so matching
                        // is the same on every device; for example, query "ab" matches the name
                        // "Abc". The query is converted again for every field of every contact.
                        if (model.name.lowercase().contains(sequence.toString().lowercase())
                            || model.number.lowercase().contains(sequence.toString().lowercase())
                        ) {
                            resultList.add(model)
                        }
                    }
                    resultList
                }
                val filterResults = FilterResults()
                filterResults.values = filteredList
                return filterResults
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(sequence: CharSequence?, results: FilterResults?) {
                requestFilterList = results?.values as ArrayList<Contact>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = requestFilterList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows bind from requestFilterList, so a position is an index into the current search
        // result.
        val data = requestFilterList[position]
        val userImage = holder.itemView.findViewById<View>(R.id.userImage) as CircleImageView
        val userName = holder.itemView.findViewById<View>(R.id.tvUserNameSL) as TextView
        val userMobile = holder.itemView.findViewById<View>(R.id.tvUserMobileNo) as TextView
        val container = holder.itemView.findViewById<View>(R.id.lo_container) as LinearLayout
        userName.text = data.name
        userMobile.text = data.number
        // A contact without a photo shows the placeholder, which also resets recycled rows.
        if (data.uri != "" && data.uri != "null") {
            Glide.with(mcontext).load(data.uri)
                .apply(RequestOptions.circleCropTransform())
                .into(userImage)
        } else {
            userImage.setImageResource(R.drawable.ic_baseline_person_24)
        }
        // The click is set on lo_container rather than on the whole item view, so only taps inside
        // that layout select the contact. The listener runs before the dialog is cancelled.
        container.setOnClickListener {
            listener.onItemClick(requestFilterList[position])
            dialog.cancel()
        }
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(contact: Contact?)
    }
}
