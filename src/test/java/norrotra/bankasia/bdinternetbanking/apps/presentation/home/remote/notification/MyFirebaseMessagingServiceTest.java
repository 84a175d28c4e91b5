/*
 * Delivers push messages to the app's messaging service the way the system would: it resolves the
 * service the manifest declares for the messaging event and starts it with Robolectric. Each
 * message is checked in three places: the NotificationStore singleton, the notifications posted to
 * NotificationManager, and the activity a tap on the notification starts. Posting may happen off
 * the test thread, so each test polls the manager before asserting. No server is involved; the
 * message fields travel as intent extras.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.NotificationDataModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.notification.screen.NotificationActivity;
import norrotra.bankasia.bdinternetbanking.apps.util.GlobalVariable;

import notification.NotificationStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A push message is stored and posted as a notification whose tap opens the notification list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalVariable.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void aMessageIsStoredAndPostedAsANotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The title, body and from extras make up the message. The package limits resolution to
        // this app's own service.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName())
                .putExtra("title", "New DPS rates").putExtra("body", "DPS Plus now earns up to 9.00% a year.")
                .putExtra("from", "sender");
        // The host starts the service the manifest declares for the messaging event.
        ResolveInfo declared = app.getPackageManager().resolveService(event, 0);
        // The class is loaded by the name in the resolved ServiceInfo, so resolveService returning
        // null fails the test here. startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(Class.forName(declared.serviceInfo.name).asSubclass(Service.class), event)
                .create().startCommand(0, 1);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Polls at most 200 times with 50 ms between tries, about 10 seconds, and stops as soon as
        // one notification is posted. The assertions below then report what was missing.
        for (int i = 0; i < 200 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(50);
        }
        // NotificationStore.INSTANCE is a singleton that can hold other messages too, so the test
        // checks contains() rather than an exact list.
        assertTrue(NotificationStore.INSTANCE.getNotifications().contains(
                new NotificationDataModel("New DPS rates", "DPS Plus now earns up to 9.00% a year.")));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New DPS rates", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("DPS Plus now earns up to 9.00% a year.", notification.extras.getString(Notification.EXTRA_TEXT));
        // Sending the content intent acts as the tap; Robolectric records the activity it starts
        // instead of showing it.
        notification.contentIntent.send();
        assertEquals(NotificationActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Two messages: after a tap on the first notification, a tap on the second opens the list too. */
    @Test
    public void eachOfTwoNotificationsOpensTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each message builds and starts its own service instance. The two different titles are
        // expected to give two separate notifications, neither replacing the other.
        for (String title : new String[] {"New DPS rates", "New FDR rates"}) {
            Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName())
                    .putExtra("title", title).putExtra("body", "See the rates.").putExtra("from", "sender");
            ResolveInfo declared = app.getPackageManager().resolveService(event, 0);
            Robolectric.buildService(Class.forName(declared.serviceInfo.name).asSubclass(Service.class), event)
                    .create().startCommand(0, 1);
        }
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Waits for both notifications, with the same limit of 200 tries of 50 ms.
        for (int i = 0; i < 200 && shadowOf(manager).getAllNotifications().size() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // getNextStartedActivity() consumes the intent it returns, so after the second tap the
            // check sees the second start and not the first.
            notification.contentIntent.send();
            assertEquals(NotificationActivity.class.getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
