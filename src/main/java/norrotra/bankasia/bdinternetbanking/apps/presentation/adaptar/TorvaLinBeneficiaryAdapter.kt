/*
 * Shows a list of mobile financial service beneficiaries in a RecyclerView and narrows it by a
 * search query. accountList stays the full search source, while requestFilterList holds the rows
 * currently shown, and getItemCount and onBindViewHolder read only that list. performFiltering
 * builds the matching list on a worker thread, and publishResults swaps it in on the UI thread and
 * redraws every row. Edit and delete taps tag the row's item with an operation mode and hand it to
 * the listener given to the constructor.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import config.ApiConfig
import app.core.util.createCircularProgress
import app.core.util.loadImage

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.TorvaLinResponse

import java.util.Locale

class TorvaLinBeneficiaryAdapter(private val accountList: ArrayList<TorvaLinResponse>,
                                     listenerInit: OnItemClickListener
):
    RecyclerView.Adapter<RecyclerView.ViewHolder?>(),
    Filterable {
    var requestFilterList: ArrayList<TorvaLinResponse> = ArrayList()
    /**
     * Set from the parent of each new view holder; because it is lateinit, reading it before the
     * first onCreateViewHolder call throws.
     */
    lateinit var mcontext: Context
    var listener: OnItemClickListener


    init {
        // Shares the list reference rather than copying it, so the adapter starts by showing every
        // row in accountList.
        requestFilterList = accountList
        listener = listenerInit
    }

    /**
     * Inflates the same row layout for every view type; the holder caches no views, so
     * onBindViewHolder looks each one up again on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(norrotra.bankasia.bdinternetbanking.apps.R.layout.row_mfs_view_list, parent, false)

        val myViewHolder = MyViewHolder(view)
        mcontext = parent.context
        return myViewHolder
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(item: TorvaLinResponse)
    }


    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults? {
                // A null query becomes the text "null" here, so it is searched as that word rather
                // than treated as empty.
                val char: String = charSequence.toString()
                val resultList: ArrayList<TorvaLinResponse>
                if (char.isEmpty()) {
                    // An empty query returns the original list object itself, which restores the
                    // full set of rows.
                    resultList = accountList
                } else {
                    val filteredList: java.util.ArrayList<TorvaLinResponse> =
                        java.util.ArrayList<TorvaLinResponse>()
                    // The else-if chain stops at the first field that contains the query, so each
                    // row is added at most once. Matching ignores case: the query "WAL" is lowered
                    // to "wal" and matches a row titled "Savings Wallet". A null field is turned
                    // into the text "null" before it is matched.
                    for (row in accountList) {
                        if (row.nickName.toString().lowercase(Locale.ROOT)
                                .contains(char.lowercase(Locale.ROOT))) {
                            filteredList.add(row)
                        } else if (row.nickName.toString().lowercase(Locale.ROOT).contains(char.lowercase(Locale.ROOT))
                        ) {
                            filteredList.add(row)
                        } else if (row.mfsAccountNo.toString()
                                .lowercase(Locale.ROOT).contains(char.lowercase(Locale.ROOT))
                        ) {
                            filteredList.add(row)
                        } else if (row.emailid.toString().lowercase(Locale.ROOT)
                                .contains(char.lowercase(Locale.ROOT))
                        ) {
                            filteredList.add(row)
                        } else if (row.typeDesc.toString().lowercase(Locale.ROOT)
                                .contains(char.lowercase(Locale.ROOT))
                        ) {
                            filteredList.add(row)
                        } else if (row.mfsAccountTitle.toString()
                                .lowercase(Locale.ROOT).contains(char.lowercase(Locale.ROOT))
                        ) {
                            filteredList.add(row)
                        }
                    }
                    resultList = filteredList
                }
                val filterResults: FilterResults = FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // Replaces the shown list as a whole; its rows are the same objects as those in
                // accountList, not copies.
                requestFilterList = filterResults?.values as java.util.ArrayList<TorvaLinResponse>
                notifyDataSetChanged()
            }
        }
    }



    /**
     * Counts only the rows that passed the current filter.
     */
    override fun getItemCount(): Int {
        return requestFilterList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val accountInfoData: TorvaLinResponse = requestFilterList[position]
        val tvNickName = holder.itemView.findViewById<TextView>(R.id.tv_nick_name)
        val tvAccountName = holder.itemView.findViewById<TextView>(R.id.tv_account_title)
        val tvAccountNo = holder.itemView.findViewById<TextView>(R.id.tv_account_no)
        val tvMfsName = holder.itemView.findViewById<TextView>(R.id.tv_mfs_name)
        val tvStatus = holder.itemView.findViewById<TextView>(R.id.tv_status)
        val ivIcon = holder.itemView.findViewById<ImageView>(R.id.iv_bankicon)
        val ivEdit = holder.itemView.findViewById<ImageView>(R.id.iv_edit)
        val ivDelete = holder.itemView.findViewById<ImageView>(R.id.iv_delete)


        // Each row's icon is fetched by its mfsCode under the configured base address.
        val imgUrl = ApiConfig.BASE_URL+"access/v1/mfsimage/"+accountInfoData.mfsCode
        Log.d("mfs-->", imgUrl)
        if (imgUrl == ""){
            ivIcon.setImageResource(norrotra.bankasia.bdinternetbanking.apps.R.drawable.ic_baseline_person_24)
        }else{
            val progressBar = ivIcon.context.createCircularProgress()

            ivIcon.loadImage(imgUrl, progressBar )
        }

        tvAccountName.text = accountInfoData.mfsAccountTitle
        tvAccountNo.text = accountInfoData.mfsAccountNo
        tvMfsName.text = accountInfoData.typeDesc
        // Falls back to the account title when the nickname is blank or the literal "null"
        fun getNickname(): String? {
            return when {
                // A null nickName also falls back to the account title.
                accountInfoData.nickName.isNullOrEmpty() || accountInfoData.nickName.toString().trim() == null.toString() || accountInfoData.nickName!!.trim() == "null" || accountInfoData.nickName!!.trim() == "" -> {
                    accountInfoData.mfsAccountTitle
                }

                else -> {
                    accountInfoData.nickName
                }
            }
        }
        tvNickName.text = getNickname()
        // Only the exact value "Y" counts as active and shows in green; any other status,
        // including null, shows Inactive in red.
        val isActive = accountInfoData.status == "Y"
        tvStatus.text = if (isActive) "Active"  else "Inactive"
        tvStatus.setTextColor(Color.parseColor(if (isActive) "#288435" else "#F13530"))

        // The position is captured when the row is bound and is looked up again in
        // requestFilterList at tap time. The item is tagged "E" before the callback so that the
        // listener can tell an edit from a delete. Because the item is shared with accountList,
        // the tag stays on it afterwards.
        ivEdit.setOnClickListener {
            val item = requestFilterList[position]
            item.oprMode = "E"
            listener.onItemClick(item)
        }
        // Works like the edit tap but tags the item "D", so the listener must read oprMode to
        // choose the action.
        ivDelete.setOnClickListener {
            val item = requestFilterList[position]
            item.oprMode = "D"
            listener.onItemClick(item)
        }

    }
}
