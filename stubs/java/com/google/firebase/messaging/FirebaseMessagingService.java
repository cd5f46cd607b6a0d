/*
 * Stand-in for Firebase Cloud Messaging's service (the push server is not served here). Messages and
 * new tokens arrive by calling onMessageReceived and onNewToken, as the push server would.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
