// Stand-in for the Facebook SDK's share dialog (com.facebook.share.widget.ShareDialog): it shows
// nothing; it records the last content it was asked to show (getLastShown()) so a test can read it.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    private static ShareLinkContent lastShown;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return ShareLinkContent.class.isAssignableFrom(contentType);
    }

    /**
     * Ignores its arguments; the Facebook SDK instead reports success, cancel or error to the
     * callback.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
    }

    public void show(ShareLinkContent content) {
        synchronized (ShareDialog.class) {
            lastShown = content;
        }
    }

    public static synchronized ShareLinkContent getLastShown() {
        return lastShown;
    }

    public static synchronized void clearLastShown() {
        lastShown = null;
    }
}
