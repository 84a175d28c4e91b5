// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which no registry
// serves here. Only what the app's service overrides: onMessageReceived, onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of a service that receives push messages. No push channel exists here: nothing delivers a
 * message or a token unless a caller hands one to the service.
 */
public abstract class FirebaseMessagingService extends Service {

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
