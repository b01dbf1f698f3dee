/*
 * Turns Firebase data messages into local notifications, but only while a stored user id is
 * present and positive. The message's title and description fields feed NotificationHelper. A
 * message whose type is newOffer also raises the new-offer flag in the preferences before the
 * notification is shown.
 */
package com.jalrebex.teenkaati.service;

import android.util.Log;

import com.jalrebex.teenkaati.TeenKaatiApp;
import com.jalrebex.teenkaati.util.NotificationHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/***********************************************************************************************
 * MyFirebaseMessagingService
 * <p/>
 * Receives Firebase data messages and shows them as notifications
 * when a user is logged in.
 */

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public MyFirebaseMessagingService() {
    }

    /*
     * Called when message is received.
     * Displays notification
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d("okhttp===onMessageRec", "onMessageReceived");

        // Skips the message when the stored user id is null, empty, or parses to zero or below.
        // The id is read three times, and the last test needs it to be numeric.
        if ((TeenKaatiApp.getPreferenceManager().getUserId() == null) ||
                (TeenKaatiApp.getPreferenceManager().getUserId().length() <= 0) ||
                (Integer.parseInt(TeenKaatiApp.getPreferenceManager().getUserId()) <= 0))
            return;

        // Check if message contains a data payload.
        if (remoteMessage.getData() != null) {

            if (remoteMessage.getData().containsKey("type")) {
                String type = remoteMessage.getData().get("type");

                // The type is compared ignoring case. Every other type still falls through to the
                // notification below.
                if (type.equalsIgnoreCase("newOffer")) {
                    TeenKaatiApp.getPreferenceManager().setNewOfferAvailable(true);
                }
            }

            // A missing title or description key gives null, which is passed to showNotification
            // unchanged.
            String title = remoteMessage.getData().get("title");
            String message = remoteMessage.getData().get("description");
            NotificationHelper.getInstance(getApplicationContext()).showNotification(title, message);
        }


    }
}
