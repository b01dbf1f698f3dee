/*
 * Static helpers shared by the screens. They convert HTML to styled text with the call that
 * matches the running Android version, build a repeating blink animation, read the stored push
 * token, show toasts and snackbars, and write debug logs.
 */
package com.jalrebex.teenkaati.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import com.jalrebex.teenkaati.R;
import com.jalrebex.teenkaati.TeenKaatiApp;

public class AppUtils {

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // Android N added the flags argument. Older releases only have the one-argument form,
        // which is why the deprecation warning is suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    public static Animation createBlinkAnimation(int duration) {
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        // A duration of zero or less keeps the animation's default duration. With 500, the view
        // fades out over 500 ms, fades back in over 500 ms, and repeats without end.
        if (duration > 0) {
            anim.setDuration(duration);
        }
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        return anim;
    }

    /**
     * The context is not used. The key is the push token held by the app's preference manager.
     */
    public static String getUserKey(Context context) {
        return TeenKaatiApp.getPreferenceManager().getFcmToken();
    }

    public static void showToast(final Activity activity, final String message) {
        // Posting to the UI thread lets callers on background threads show a toast.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    public static void showSnackbar(View view, String message, int duration) {
        final Snackbar snackbar = Snackbar.make(view, message, duration);
        snackbar.setAction("DISMISS", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }

    public static void logDebug(String message, Object tag) {
        // The two fixed literals differ, so as written the Log.d call is never reached.
        if ("release".equalsIgnoreCase("debug")) {
            Log.d(TeenKaatiApp.getInstance().getString(R.string.app_name), message + " " + tag);
        }
    }
}
