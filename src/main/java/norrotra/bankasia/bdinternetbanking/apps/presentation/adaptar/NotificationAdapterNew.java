/*
 * Shows a list of notifications in a RecyclerView, one row_notification_list row per item, with
 * the title and body filled from a NotificationDataModel and the date view hidden. The adapter
 * keeps the list it was given and reads it on every bind and count. Changes the caller makes to
 * that list therefore appear only after the adapter is notified.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.adaptar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.NotificationDataModel;

import java.util.List;

public final class NotificationAdapterNew extends RecyclerView.Adapter<NotificationAdapterNew.NotificationViewHolder> {
    private final List<NotificationDataModel> notifications;

    public NotificationAdapterNew(List<NotificationDataModel> notifications) {
        this.notifications = notifications;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the row's layout params while leaving
        // RecyclerView to attach the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification_list, parent, false);

        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        NotificationDataModel notification = notifications.get(position);

        holder.getTitle().setText(notification.getTitle());
        holder.getBody().setText(notification.getBody());
        // The date is hidden on every bind, so recycled rows never show it and need no reset.
        holder.getDate().setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * Looks up the three TextViews once when the row is created, so binding reuses them instead of
     * searching the row each time.
     */
    public final class NotificationViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView body, date;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.tvMessageTitle);
            this.title = (TextView) findViewById;

            // tvDate is looked up even though binding only hides it, so getDate can return a view
            // to hide.
            View findViewByiddate = itemView.findViewById(R.id.tvDate);
            this.date = (TextView) findViewByiddate;

            View findViewById2 = itemView.findViewById(R.id.tvMessageDetails);
            this.body = (TextView) findViewById2;
        }

        public final TextView getTitle() {
            return this.title;
        }


        public final TextView getBody() {
            return this.body;
        }


        public final TextView getDate() {
            return this.date;
        }
    }
}
