/*
 * Binds notifications into row_notification_list rows with title, date and message, reading
 * straight from notificationList without filtering. Rows are inflated with the supplied mcontext
 * rather than the parent's context. A tap passes the row's notification to the listener and then
 * cancels the dialog.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.NotificationDto

/**
 * Lists the notifications: title, date and message. Tapping a row passes the notification to the
 * listener, then cancels the dialog.
 */
class NotificationListAdapter(
    private val notificationList: ArrayList<NotificationDto>,
    private val mcontext: Context,
    private val dialog: Dialog,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener {
        fun onItemClick(notification: NotificationDto?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(mcontext)
            .inflate(R.layout.row_notification_list, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = notificationList[position]
        val tvTitle = holder.itemView.findViewById<View>(R.id.tvMessageTitle) as TextView
        val tvDate = holder.itemView.findViewById<View>(R.id.tvDate) as TextView
        val tvMessage = holder.itemView.findViewById<View>(R.id.tvMessageDetails) as TextView

        tvTitle.text = data.title
        // The date is shown exactly as the text in programedate, with no parsing or formatting.
        tvDate.text = data.programedate
        tvMessage.text = data.message

        holder.itemView.setOnClickListener {
            // Besides dismissing the dialog, cancel() also triggers any cancel listener set on it.
            listener.onItemClick(notificationList[position])
            dialog.cancel()
        }
    }

    override fun getItemCount(): Int = notificationList.size
}
