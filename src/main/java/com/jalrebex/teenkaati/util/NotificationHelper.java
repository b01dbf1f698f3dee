/*
 * Posts a status-bar notification with a title and body that opens DashboardActivity when tapped.
 * One lazily created instance keeps the first context it was given and builds every notification
 * from it. On Android O and later it registers the notification channel just before posting.
 */
package com.jalrebex.teenkaati.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.jalrebex.teenkaati.DashboardActivity;
import com.jalrebex.teenkaati.R;

import java.util.Date;

public class NotificationHelper {

    private static NotificationHelper mInstance;
    private Context mCtx;

    private NotificationHelper(Context mCtx) {
        this.mCtx = mCtx;
    }

    /**
     * Synchronized so that two threads cannot both see null and create separate instances. Any
     * context passed after the first call is ignored.
     */
    public static synchronized NotificationHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new NotificationHelper(context);
        }
        return mInstance;
    }

    public void showNotification(String title, String body) {

        // This channel id has to match the one created below, or the notification is not shown on
        // Android O and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mCtx, "teenkaati_channel_01");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.mipmap.teenkaati_app_icon);
            builder.setColor(mCtx.getResources().getColor(R.color.color_6E2021));
        } else {
            builder.setSmallIcon(R.mipmap.teenkaati_app_icon);
        }

        builder.setContentTitle(title)
                .setAutoCancel(true)
                .setContentText(body);

        Intent resultIntent = new Intent(mCtx, DashboardActivity.class);

        // FLAG_ONE_SHOT lets the pending intent be sent only once.
        int flag = PendingIntent.FLAG_ONE_SHOT;

        PendingIntent pendingIntent = PendingIntent.getActivity(
                mCtx,
                0,
                resultIntent,
                flag
        );

        builder.setContentIntent(pendingIntent);

        Date now = new Date();

        // The cast keeps the low 32 bits of the millisecond clock, so an id can be negative. Two
        // posts in the same millisecond share an id, and the second replaces the first.
        int unique_int_not = (int) now.getTime();

        NotificationManager mNotificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists does not fail, so doing it on every post
                // is allowed.
                mNotificationManager.createNotificationChannel(new NotificationChannel("teenkaati_channel_01",
                        mCtx.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
            mNotificationManager.notify(unique_int_not, builder.build());
        }
    }
}
