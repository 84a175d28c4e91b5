package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.notification.screen.NotificationActivity;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** BG-1: a push message is posted as a notification whose tap opens the notification list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void aMessageIsPostedAsANotification() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Bundle data = new Bundle();
        data.putString("title", "New DPS rates");
        data.putString("body", "DPS Plus now earns up to 9.00% a year.");
        data.putString("from", "sender");
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New DPS rates", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("DPS Plus now earns up to 9.00% a year.", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(NotificationActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
