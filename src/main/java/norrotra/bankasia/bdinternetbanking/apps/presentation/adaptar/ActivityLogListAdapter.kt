/*
 * A RecyclerView adapter over an ArrayList of LogListDto, held by reference rather than copied.
 * Rows inflate row_activity_log, binding fills four text views and sets a click handler, and the
 * item count is the list's current size. Changes the caller makes to the list appear only after
 * the adapter is notified.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.LogListDto

/**
 * Lists the customer's logins: date, where from, device and app version. Tapping a row passes it
 * to the listener.
 */
class ActivityLogListAdapter(
    private val logList: ArrayList<LogListDto>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds no view references, so onBindViewHolder looks up each TextView again on every bind.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(item: LogListDto)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_activity_log, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = logList[position]
        val tvLoginDate = holder.itemView.findViewById<View>(R.id.tv_login_date) as TextView
        val tvLoginFrom = holder.itemView.findViewById<View>(R.id.tv_login_from) as TextView
        val tvDeviceInfo = holder.itemView.findViewById<View>(R.id.tv_device_info) as TextView
        val tvAppVersion = holder.itemView.findViewById<View>(R.id.tv_app_version) as TextView

        tvLoginDate.text = data.loginDate
        tvLoginFrom.text = data.loginFrom
        tvDeviceInfo.text = data.deviceInfo
        tvAppVersion.text = data.appVersion

        // The handler reads logList[position] when the row is tapped, using the position captured
        // at bind time. The item passed is therefore whatever sits at that index at the moment of
        // the tap.
        holder.itemView.setOnClickListener { listener.onItemClick(logList[position]) }
    }

    override fun getItemCount(): Int = logList.size
}
