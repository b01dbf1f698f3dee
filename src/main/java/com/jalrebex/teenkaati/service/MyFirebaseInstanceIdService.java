/*
 * Keeps the stored FCM token current: on each Firebase token refresh it reads the new token and
 * saves it through the app's preference manager.
 */
package com.jalrebex.teenkaati.service;

import android.util.Log;

import com.jalrebex.teenkaati.TeenKaatiApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {


    public MyFirebaseInstanceIdService() {
    }

    /* Stores the refreshed token in the preferences. */
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Only the event is logged, not the token value.
        Log.d("MyRefreshedToken", "token refreshed");

        TeenKaatiApp.getPreferenceManager().setFcmToken(refreshedToken);
    }
}
