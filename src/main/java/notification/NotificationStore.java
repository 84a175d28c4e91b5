/*
 * Process-wide singleton that appends notification models to one static list and returns that list
 * to readers.
 */
package notification;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.NotificationDataModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationStore {
    public static final NotificationStore INSTANCE = new NotificationStore();

    private static final List<NotificationDataModel> notifications = new ArrayList<>();

    private NotificationStore() {
    }

    public final void addNotification(NotificationDataModel notification) {
        Intrinsics.checkNotNullParameter(notification, "notification");
        List<NotificationDataModel> s = notifications;
        s.add(notification);
    }

    /** The notifications stored so far, oldest first. */
    public final List<NotificationDataModel> getNotifications() {
        // The list itself is returned, so callers see later additions and their own edits reach
        // the store.
        return notifications;
    }
}
