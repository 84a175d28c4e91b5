// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which no registry
// serves here. Only what the app calls: getInstance(), getToken().
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * The messaging client of this app install. No push channel exists here: the token is made on
 * this install the first time it is asked for, kept in the app's shared preferences, and no
 * message is ever delivered for it.
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** The registration token of this install, delivered through the returned task. */
    public synchronized Task<String> getToken() {
        // The library finds the app through its start-up provider; here the process's application.
        SharedPreferences prefs = ActivityThread.currentApplication()
                .getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        // The token is made once and kept until the app's data is cleared; onNewToken is never
        // called for it.
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return Tasks.forResult(token);
    }
}
