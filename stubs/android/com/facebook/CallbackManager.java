// Stand-in for the Facebook SDK's CallbackManager (com.facebook.CallbackManager and its Factory):
// holds the login callback registered through it. No Facebook activity ever answers here, so
// forwarding an activity result to it does nothing.
package com.facebook;

public class CallbackManager {

    private FacebookCallback<?> loginCallback;

    private CallbackManager() {
    }

    /**
     * The real manager hands the result to its registered callbacks and reports whether one took
     * it.
     */
    public boolean onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        return false;
    }

    /** The login callback registered through this manager (used by the stand-in LoginManager). */
    public FacebookCallback<?> getLoginCallback() {
        return loginCallback;
    }

    public void setLoginCallback(FacebookCallback<?> callback) {
        this.loginCallback = callback;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
