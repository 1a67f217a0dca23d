/*
 * Copies the reminder extras into a bundle and wraps it in an Intent for SplashScreenActivity
 * inside an immutable PendingIntent. It then posts an auto-cancelling notification on the
 * "reminders" channel. One id, derived from the title and start time, serves as both the
 * PendingIntent request code and the notification id.
 */
package com.talrovex.tv.BroadcastReciver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.talrovex.tv.R;
import com.talrovex.tv.SplashScreenActivity;

/**
 * Fired by a programme reminder's alarm (extras title, startTime, catalog_id, item_id, theme,
 * layout_scheme, layoutTypeSelected): posts a notification whose tap opens the app on that item,
 * through SplashScreenActivity's "fromNotification" bundle.
 */
public class ReminderNotificationReceiver extends BroadcastReceiver {
    /**
     * On Android O and later the channel is created on every receive; creating an existing channel
     * again does not change the importance it already has.
     */
    private static final String CHANNEL_ID = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        Bundle item = new Bundle();
        item.putString("item_id", intent.getStringExtra("item_id"));
        item.putString("catalog_id", intent.getStringExtra("catalog_id"));
        item.putString("theme", intent.getStringExtra("theme"));
        item.putString("layout_scheme", intent.getStringExtra("layout_scheme"));
        // The alarm's "layoutTypeSelected" extra is passed on under the shorter key "layout_type".
        item.putString("layout_type", intent.getStringExtra("layoutTypeSelected"));
        Intent open = new Intent(context, SplashScreenActivity.class)
                .putExtra("fromNotification", item)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The same title and startTime give the same id, so a repeated reminder replaces the
        // earlier notification, and FLAG_UPDATE_CURRENT refreshes its extras. A null title is
        // concatenated as "null". For example, "News" with "20:00" hashes the string "News20:00".
        int id = (title + intent.getStringExtra("startTime")).hashCode();
        // Android 12 and later require PendingIntents to state their mutability; FLAG_IMMUTABLE
        // stops the receiving side from changing the extras.
        PendingIntent tap = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_app_icon_dangal)
                .setContentTitle(title)
                .setContentText("Starts at " + intent.getStringExtra("startTime"))
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }
}
