// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which no registry
// serves here. Only what the app's service overrides (onMessageReceived, onNewToken) and the start
// by which the host hands it a message.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of a service that receives push messages. No push channel exists here: nothing delivers a
 * message or a token unless a caller hands one to the service.
 */
public abstract class FirebaseMessagingService extends Service {

    /**
     * A start with the messaging event (the action the manifest's filter names, the message's data
     * as extras) is handled as the library does: on a worker thread, then the service stops.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Each start gets its own thread, so two messages may run onMessageReceived at once; the
        // library handles them one at a time on a single worker.
        new Thread(() -> {
            if (intent != null && "com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            }
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    /** Called for each message received while the app is running. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** Called when the registration token of this app instance changes. */
    public void onNewToken(String token) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
