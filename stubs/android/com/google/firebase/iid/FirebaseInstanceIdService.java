// Stand-in for Firebase's instance-id service (com.google.firebase.iid.FirebaseInstanceIdService):
// a plain Service; the push host (or a test) calls onTokenRefresh when the token changes.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
