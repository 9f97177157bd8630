/*
 * Stand-in for Firebase Cloud Messaging's service, which no package registry here serves. Only
 * the members that the app calls: the host (a test, here) calls onMessageReceived and onNewToken
 * as Firebase would when a push or a new device token arrives.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Firebase's own service returns a binder here, not null.
        return null;
    }
}
