package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.squareup.picasso.Picasso

import norrotra.bankasia.bdinternetbanking.apps.R
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.NotificationDataModel
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.notification.screen.NotificationActivity

import notification.NotificationStore

import app.welcome.RequestHelper

import kotlin.random.Random

/**
 * Each message posts its own notification under a random id, and the tapped entry opens the
 * notification list.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    private val tokenTag: String = "MyFirebaseToken" // Tag passed along with the refreshed token
    private val channelId: String = "fcm_notifications" // ID for the notification channel
    private val channelName: String = "fcm_channel" // Name for the notification channel
    private val prefsName: String = "MyAppPrefs" // Preferences name

    // Shows the notification with the provided title, body, and image
    private fun showNotification(title: String?, body: String?, bitmap: Bitmap) {
        val intent = Intent(this, NotificationActivity::class.java) // Intent to open NotificationActivity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) // Clears activities above NotificationActivity in the stack

        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // A random id keeps earlier notifications from being replaced by later ones; two messages
        // that draw the same id overwrite each other.
        val id: Int = Random.nextInt() // Random ID for the notification

        // NotificationChannel exists only from API 26. Re-creating a channel with the same id does
        // not change its importance, so calling this per message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(manager) // Create notification channel if API level >= O
        }

        // Using the notification id as the request code gives each notification its own
        // PendingIntent identity. FLAG_IMMUTABLE is mandatory when targeting API 31 or higher.
        val pendingIntent = PendingIntent.getActivity(
            this, id, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        ) // Create a pending intent for the notification click action

        val bigTextStyle = NotificationCompat.Builder(this, channelId)
            .setContentTitle(title) // Set the title of the notification
            .setContentText(body) // Set the body of the notification
            .setSmallIcon(R.mipmap.ic_launcher) // Set the small icon for the notification
            .setAutoCancel(true) // Allow the notification to be auto-cancelled on click
            .setContentIntent(pendingIntent) // Set the content intent for the notification click action
            .setLargeIcon(bitmap) // Set the large icon for the notification
            .setStyle(
                NotificationCompat.BigPictureStyle() // Set the big picture style for the notification
                    .bigLargeIcon(bitmap) // Set the large icon for the expanded notification
                    .bigPicture(bitmap) // Set the big picture
            )

        val notification: Notification = bigTextStyle.build() // Build the notification

        manager.notify(id, notification) // Show the notification
    }

    // Handles incoming messages from Firebase
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Get the data from the remoteMessage payload or use default values
        val data = remoteMessage.data
        // Missing keys fall back to placeholder text, so the notification is never posted with an
        // empty title or body.
        val title: String = data["title"] ?: "Title"
        val body: String = data["body"] ?: "Body"
        val imageUrl: String = data["image"] ?: ""
        Log.d("fcm", title + ", " + body + ", " + imageUrl) // Log the notification details

        // Add the notification to the NotificationStore
        val newNotification = NotificationDataModel(title, body)
        // The message is stored before the image is fetched, so it is recorded even if the
        // download fails.
        NotificationStore.INSTANCE.addNotification(newNotification)

        try {
            val picasso = Picasso.get() // Get the Picasso instance
            val request = picasso.load(imageUrl)
            // get() downloads synchronously and must not run on the main thread; onMessageReceived
            // runs on a background thread. An empty URL or any load failure throws and falls
            // through to the launcher-icon fallback.
            val bitmap = request.get() // Load the image from the provided URL
            showNotification(title, body, bitmap) // Show the notification with the loaded image
        } catch (e: Exception) {
            e.printStackTrace()
            val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher) // Use a default image in case of failure
            showNotification(title, body, bitmap) // Show the notification with the default image
        }
    }

    // Called when a new FCM token is generated
    override fun onNewToken(token: String) {
        RequestHelper.logMessage("Refreshed token: ", token, tokenTag)
    }

    // Creates a notification channel for devices with API level >= Oreo
    private fun createNotificationChannel(manager: NotificationManager) {
        // IMPORTANCE_HIGH allows heads-up display.
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
        manager.createNotificationChannel(channel) // Create the notification channel
    }
}
