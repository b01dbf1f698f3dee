/*
 * A lazily created singleton whose one query reads the active network from the system
 * ConnectivityManager on every call, so its answer is never cached.
 */
package com.jalrebex.teenkaati.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network, before a call to the server is made.
 */
public class NetworkChecker {

    private static NetworkChecker instance;

    /**
     * Synchronized so that two threads racing on first use still get the same instance.
     */
    public static synchronized NetworkChecker getInstance() {
        if (instance == null) {
            instance = new NetworkChecker();
        }
        return instance;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both end in false rather than
        // an exception.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
