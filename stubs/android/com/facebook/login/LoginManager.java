// Stand-in for the Facebook SDK's LoginManager (com.facebook.login.LoginManager). There is no
// Facebook here: nobody is signed in unless a test or a run names the account first with
// signInAs(...). Then a login hands a LoginResult for that account to the callback registered
// through the CallbackManager; with no account named, the callback gets onCancel. Either answer
// comes on the main thread, after the login call returns, as a real login's result would.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private static String accountId;
    private static String accountName;
    private static String accountEmail;
    private static String accountPictureUrl;

    private CallbackManager callbackManager;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Names the Facebook account that the next logins sign in. */
    public static synchronized void signInAs(String id, String name, String email, String pictureUrl) {
        accountId = id;
        accountName = name;
        accountEmail = email;
        accountPictureUrl = pictureUrl;
    }

    /** Forgets the named account: logins are cancelled again. */
    public static synchronized void clearSignIn() {
        signInAs(null, null, null, null);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setLoginCallback(callback);
        this.callbackManager = callbackManager;
    }

    /**
     * The activity and permissions are ignored and no login screen opens, unlike the real
     * LoginManager, which starts its Facebook login activity with them.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final CallbackManager manager = callbackManager;
        final AccessToken token;
        synchronized (LoginManager.class) {
            token = accountId == null ? null
                    : new AccessToken(UUID.randomUUID().toString(), accountId, accountName, accountEmail,
                            accountPictureUrl);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                FacebookCallback<LoginResult> callback =
                        manager == null ? null : (FacebookCallback<LoginResult>) manager.getLoginCallback();
                if (callback == null) {
                    return;
                }
                if (token == null) {
                    callback.onCancel();
                } else {
                    callback.onSuccess(new LoginResult(token));
                }
            }
        });
    }
}
